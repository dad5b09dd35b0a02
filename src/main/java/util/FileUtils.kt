/*
 * Helpers for content URIs and Markdown text. A URI is queried through the ContentResolver with
 * all columns, and its display name comes from the first row's DISPLAY_NAME column. findUri uses
 * the same query to check that a stored URI string still points at a row. The renderer turns
 * Markdown into HTML with CommonMark and then into styled text for a TextView, sharing one parser
 * and one renderer across calls.
 */
package util

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Html
import android.util.TypedValue
import android.widget.TextView
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

object FileUtils {
    val NAME_COLUMNS = arrayOf(OpenableColumns.DISPLAY_NAME)
    val SIZE_COLUMNS = arrayOf(OpenableColumns.SIZE)
    val DATA_COLUMNS = arrayOf(MediaStore.MediaColumns.DATA)
    val MIME_COLUMNS = arrayOf(MediaStore.MediaColumns.MIME_TYPE)
    val ID_COLUMNS = arrayOf(BaseColumns._ID)
    private val parser = Parser.builder().build()
    private val htmlRenderer = HtmlRenderer.builder().build()

    fun queryCursor(resolver: ContentResolver, uri: Uri): Cursor? = resolver.query(uri, null, null, null, null)

    /**
     * The cursor is closed either way. It returns null if there is no row, and it throws if the
     * row lacks DISPLAY_NAME.
     */
    fun readDisplayName(cursor: Cursor?) = cursor?.use { if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) else null }

    /**
     * Falls back to the last path segment when the query gives no cursor or no row; for example, a
     * URI ending in /docs/report.pdf yields report.pdf.
     */
    fun displayName(resolver: ContentResolver, uri: Uri) = readDisplayName(queryCursor(resolver, uri)) ?: uri.lastPathSegment

    /**
     * Returns the parsed URI only if a query on it finds at least one row, otherwise null; the
     * cursor is closed after the check.
     */
    fun findUri(context: Context, uri: String) = Uri.parse(uri).takeIf { queryCursor(context.contentResolver, it)?.use { cursor -> cursor.moveToFirst() } == true }

    fun createMarkdownRenderer(context: Context, textSize: Float) = MarkdownRenderer(textSize)

    class MarkdownRenderer(private val textSize: Float) {
        fun render(textView: TextView, markdown: String) {
            // textSize is taken as raw pixels, not sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // Goes from Markdown to HTML to Spanned text. trim drops the line breaks that fromHtml
            // leaves after block elements, so **bold** ends up as just bold.
            textView.text = Html.fromHtml(htmlRenderer.render(parser.parse(markdown)), Html.FROM_HTML_MODE_COMPACT).trim()
        }
    }
}
