/*
 * Close handler for one file chip: it drops that URI from the adapter's list and redraws every
 * chip.
 */
package app.chat

import android.net.Uri
import android.view.View

class RemoveFileListener(val adapter: FileChipAdapter, val uri: Uri, val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.uris.remove(uri)
        adapter.notifyDataSetChanged()
    }
}
