/*
 * Builds the long-press menu for one chat bubble: a copy item always, and a cancel item for a
 * reply still waiting for an answer. The thread is read from the adapter by position when the menu
 * opens, so it reflects the list at that moment.
 */
package app.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.view.ContextMenu
import android.view.View
import com.looper.vic.R

class ThreadMenuListener(val adapter: ChatThreadAdapter, val position: Int, val type: Int) : View.OnCreateContextMenuListener {

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        val thread = adapter.getThreads()[position]
        val context = v.context
        menu.add(android.R.string.copy).setOnMenuItemClickListener {
            // Type 0 copies the user's message; any other type copies the reply text.
            context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(null, if (type == 0) thread.userContent else thread.aiContent))
            true
        }
        // Cancel is offered only on the reply bubble (type 1) while its thread is pending; the
        // adapter gets the localized cancelled text to show.
        if (type == 1 && thread.isPending) menu.add(android.R.string.cancel).setOnMenuItemClickListener {
            adapter.cancelPending(thread, context.getString(R.string.cancelled))
            true
        }
    }
}
