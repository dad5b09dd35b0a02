/*
 * Shows one conversation's chat threads in a RecyclerView. Each row holds a user bubble, an AI
 * bubble and a list of attached local files; the AI bubble shows loading dots while the thread is
 * pending and rendered markdown otherwise. Every lookup goes through getThreads, which asks
 * ChatRepository afresh, so counts, binds and index searches all see the repository's current
 * list. Full binds rebuild a row from scratch, while payload binds redraw only the AI text or
 * append file rows. cancelPending changes a pending thread, saves it to the repository and then
 * asks for that row to be redrawn.
 */
package app.chat

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.eyalbira.loadingdots.LoadingDots
import com.google.android.material.textview.MaterialTextView
import com.looper.vic.R
import com.looper.vic.model.ChatThread
import data.ChatRepository
import util.FileUtils
import voice.SpeechUtils

class ChatThreadAdapter(val host: Activity, val conversationId: Int, speechUtils: SpeechUtils) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.thread_item, parent, false)

        return ItemHolder(item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindThread(holder as ItemHolder, position)
    }

    /**
     * With an empty payload list this falls back to a full bindThread. Otherwise each payload is
     * compared with 1 and 2 and only that part of the row is redrawn, so the user bubble and
     * context menu listeners are left as they are.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        val itemHolder = holder as ItemHolder
        if (payloads.isEmpty()) bindThread(itemHolder, position)
        else {
            val thread = getThreads()[position]
            val itemView = itemHolder.itemView
            val aiContent = itemView.findViewById<MaterialTextView>(R.id.ai_content)
            val loading = itemView.findViewById<LoadingDots>(R.id.loading)
            val localFilesContainer = itemView.findViewById<LinearLayout>(R.id.aiLocalFiles)

            payloads.forEach {
                // aiContent updated
                if (it == 1) {
                    // The renderer is built with aiContent's current text size, so rendered
                    // markdown matches the view's font size.
                    val markdown = FileUtils.createMarkdownRenderer(itemView.context, aiContent.textSize)
                    if (thread.isPending) {
                        loading.visibility = View.VISIBLE
                        aiContent.visibility = View.GONE
                    } else {
                        loading.visibility = View.GONE
                        aiContent.visibility = View.VISIBLE
                        markdown.render(aiContent, thread.aiContent)
                    }
                }

                // local files added
                if (it == 2) thread.localFiles?.takeIf { files -> files.isNotEmpty() }?.forEach { uri ->
                    val fileItem = LayoutInflater.from(itemView.context).inflate(R.layout.file_item, localFilesContainer, false).apply {
                        (layoutParams as LinearLayout.LayoutParams).leftMargin = 0
                    }
                    // One row is appended per uri string in localFiles. text1 shows the raw uri
                    // string and text2 the resolved display name.
                    fileItem.findViewById<TextView>(R.id.text1).text = uri

                    val text2 = fileItem.findViewById<TextView>(R.id.text2)
                    // text2 is set to null when findUri returns null for the uri string.
                    text2.text = FileUtils.findUri(itemView.context, uri)?.let { fileUri ->
                        FileUtils.readDisplayName(FileUtils.queryCursor(itemView.context.contentResolver, fileUri))
                    }
                    localFilesContainer.addView(fileItem)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return getThreads().size
    }

    /**
     * Returns an empty list when conversationId is not among the repository's conversation ids, so
     * getItemCount is 0 instead of the lookup failing.
     */
    fun getThreads(): ArrayList<ChatThread> {
        val conversationIds = ChatRepository.getInstance().getConversationIds()
        if (conversationIds.contains(conversationId))
            return ChatRepository.getInstance().getThreadsFor(conversationId)
        return arrayListOf()
    }

    fun hasThreads() = getThreads().isNotEmpty()

    /**
     * Returns -1 when no thread has the given id.
     */
    fun indexOfThread(id: Int) = getThreads().indexOfFirst { it.id == id }

    fun bindThread(holder: ItemHolder, position: Int) {
        val thread = getThreads()[position]
        val itemView = holder.itemView
        val userContent = itemView.findViewById<MaterialTextView>(R.id.user_content)
        val userContainer = itemView.findViewById<LinearLayout>(R.id.user_container)
        val loading = itemView.findViewById<LoadingDots>(R.id.loading)
        val aiContent = itemView.findViewById<MaterialTextView>(R.id.ai_content)
        val aiContainer = itemView.findViewById<LinearLayout>(R.id.ai_container)
        val userAvatar = itemView.findViewById<AppCompatImageView>(R.id.user_avatar)
        val aiAvatar = itemView.findViewById<AppCompatImageView>(R.id.ai_avatar)
        val localFilesContainer = itemView.findViewById<LinearLayout>(R.id.aiLocalFiles)

        // Drawable alpha runs from 0 to 255, so both avatar backgrounds are drawn partly
        // transparent.
        userAvatar.background.alpha = 79
        aiAvatar.background.alpha = 79
        // 0 marks the user bubble, 1 the AI bubble
        userContainer.setOnCreateContextMenuListener(ThreadMenuListener(this, position, 0))
        // Each bubble's listener is given the position at bind time, together with the 0 or 1
        // bubble marker.
        aiContainer.setOnCreateContextMenuListener(ThreadMenuListener(this, position, 1))

        val markdown = FileUtils.createMarkdownRenderer(itemView.context, aiContent.textSize)
        userContent.text = thread.userContent
        if (thread.isPending) {
            loading.visibility = View.VISIBLE
            aiContent.visibility = View.GONE
        } else {
            loading.visibility = View.GONE
            aiContent.visibility = View.VISIBLE
            markdown.render(aiContent, thread.aiContent)
        }

        // remove residue view
        localFilesContainer.removeAllViews()
        // This loop runs after removeAllViews, so a recycled row never keeps file rows from the
        // thread it showed before.
        thread.localFiles?.takeIf { it.isNotEmpty() }?.forEach { uri ->
            val fileItem = LayoutInflater.from(itemView.context).inflate(R.layout.file_item, localFilesContainer, false).apply {
                (layoutParams as LinearLayout.LayoutParams).leftMargin = 0
            }
            // The cast on layoutParams above holds because the row was inflated with the
            // LinearLayout as parent.
            fileItem.findViewById<TextView>(R.id.text1).text = uri

            val text2 = fileItem.findViewById<TextView>(R.id.text2)
            text2.text = FileUtils.findUri(itemView.context, uri)?.let { fileUri ->
                FileUtils.readDisplayName(FileUtils.queryCursor(itemView.context.contentResolver, fileUri))
            }
            localFilesContainer.addView(fileItem)
        }
    }

    /**
     * Acts only on a pending thread, so a second call for the same thread does nothing. The thread
     * is marked cancelled, cancelResponse becomes its AI text, and the change is saved through
     * update before the row is redrawn.
     */
    fun cancelPending(thread: ChatThread, cancelResponse: String) {
        if (thread.isPending) {
            thread.isPending = false
            thread.isCancelled = true
            thread.aiContent = cancelResponse
            ChatRepository.getInstance().update(thread)
            val index = indexOfThread(thread.id)
            // A null payload reaches onBindViewHolder as an empty list, which triggers a full
            // bindThread that hides the dots and renders cancelResponse.
            notifyItemRangeChanged(index, 1, null)
        }
    }
}
