/*
 * Singleton store for chat threads over MyApp's database. It lists conversation ids, loads one
 * conversation's threads in id order, and inserts or overwrites a thread by id.
 */
package data

import com.looper.vic.MyApp
import com.looper.vic.model.ChatThread

class ChatRepository private constructor() {

    /**
     * A getter, so every call asks the current MyApp.database; replacing that helper redirects all
     * later queries.
     */
    private val database get() = MyApp.database.writableDatabase

    /**
     * Ascending and distinct, so the last element is the newest conversation; each element is read
     * after one moveToNext.
     */
    fun getConversationIds() = database.rawQuery("SELECT DISTINCT conversationId FROM threads ORDER BY conversationId", null).use { cursor ->
        List(cursor.count) { cursor.moveToNext(); cursor.getInt(0) }
    }

    fun getThreadsFor(conversationId: Int) = database.rawQuery("SELECT * FROM threads WHERE conversationId = ? ORDER BY id", arrayOf("$conversationId")).use { cursor ->
        ArrayList<ChatThread>().apply {
            // Columns are read by position in table order. localFiles is split on newlines, and a
            // NULL column stays null.
            while (cursor.moveToNext()) add(ChatThread(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4) == 1, cursor.getInt(5) == 1, cursor.getString(6)?.split("\n")))
        }
    }

    /**
     * REPLACE overwrites any row with the same id. An empty file list is written as NULL, so it
     * reads back as null, not as an empty list. Booleans bind as 1 or 0.
     */
    fun update(thread: ChatThread) = database.execSQL("REPLACE INTO threads VALUES (?, ?, ?, ?, ?, ?, ?)", arrayOf<Any?>(thread.id, thread.conversationId, thread.userContent, thread.aiContent, thread.isPending, thread.isCancelled, thread.localFiles?.takeIf { it.isNotEmpty() }?.joinToString("\n")))

    companion object {
        // Created eagerly when the class loads; the private constructor makes this the only
        // instance.
        private val instance = ChatRepository()
        fun getInstance() = instance
    }
}
