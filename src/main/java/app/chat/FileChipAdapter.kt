/*
 * Shows the uris in its list as chips, each labelled with the file's display name from the content
 * resolver. Each chip's close icon gets a RemoveFileListener built from this adapter, the chip's
 * uri and 0.
 */
package app.chat

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.looper.vic.R
import util.FileUtils

class FileChipAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Joins the name, size, data, MIME and ID column arrays into one projection array.
     */
    val projection = FileUtils.NAME_COLUMNS + FileUtils.SIZE_COLUMNS + FileUtils.DATA_COLUMNS + FileUtils.MIME_COLUMNS + FileUtils.ID_COLUMNS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.chip_item, parent, false)

        return ItemHolder(item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val uri = uris[position]
        (holder.itemView as Chip).run {
            text = FileUtils.displayName(context.contentResolver, uri)
            setOnCloseIconClickListener(RemoveFileListener(this@FileChipAdapter, uri, 0))
        }
    }

    override fun getItemCount(): Int {
        return uris.size
    }

    /**
     * This backing list is read by both bind and count, so whoever changes it must also notify the
     * adapter.
     */
    val uris = arrayListOf<Uri>()
}
