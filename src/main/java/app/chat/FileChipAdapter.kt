package app.chat

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.chip.Chip
import com.looper.vic.R
import r0.V_2
import r0.x_2
import util.FileUtils

class FileChipAdapter(val context: Context) : x_2<V_2>() {

    /**
     * The column arrays are joined in this order into one projection.
     */
    val projection = FileUtils.NAME_COLUMNS + FileUtils.SIZE_COLUMNS + FileUtils.DATA_COLUMNS + FileUtils.MIME_COLUMNS + FileUtils.ID_COLUMNS

    override fun g(parent: ViewGroup, viewType: Int): V_2 {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.chip_item, parent, false)

        return ItemHolder(item)
    }

    override fun e(holder: V_2, position: Int) {
        val itemHolder = holder as ItemHolder
        // uris backs both the count and the binding, so position always indexes it.
        val uri = uris[position]
        (itemHolder.a as Chip).run {
            text = FileUtils.displayName(context.contentResolver, uri)
            // The listener is given the uri rather than the position, so the right file is still
            // identified after other chips move.
            setOnCloseIconClickListener(RemoveFileListener(this@FileChipAdapter, uri, 0))
        }
    }

    override fun a(): Int {
        return uris.size
    }

    /**
     * List order sets chip order, and a uri added twice shows as two chips.
     */
    val uris = arrayListOf<Uri>()
}
