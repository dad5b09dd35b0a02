/*
 * Robolectric tests that start MainActivity against the real database and check what the thread
 * list, file chips, context menus and voice input show or store. A small content provider
 * registered under the files authority answers every query with one display name, so content URIs
 * resolve to names like "name a". A speech recognizer shadow counts startListening calls in a
 * top-level counter. Views are compared through texts(), which flattens the visible TextViews into
 * one pipe-separated string.
 */
package com.looper.vic

import android.content.*
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.*
import android.speech.*
import android.view.*
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatThreadAdapter
import com.android.internal.view.menu.ContextMenuBuilder
import com.looper.vic.db.AppDatabase
import com.looper.vic.model.ChatThread
import data.ChatRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

class Names : SearchRecentSuggestionsProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf("_display_name")).apply { addRow(arrayOf("name " + uri.lastPathSegment)) }
}

/**
 * Top-level, so it is never reset between tests.
 */
var starts = 0
/**
 * Replaces the framework's recognizer implementation and counts each startListening call after the
 * usual behaviour.
 */
@Implements(className = "android.speech.SpeechRecognizerImpl")
class Starts : ShadowSpeechRecognizerImpl() {
    override fun startListening(intent: Intent) = super.startListening(intent).also { starts++ }
}

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val repository = ChatRepository.getInstance()
    /**
     * A pending reply in conversation 1, with one file the provider can resolve and one file URI
     * that nothing resolves.
     */
    private val pending = ChatThread(2, 1, "wait", isPending = true, localFiles = listOf("content://files/f", "file:///none"))
    private val uri = Uri.parse("content://files/a")

    /**
     * Registers the provider, stores the given threads, then launches with conversation 1 and the
     * same file URI twice, so two chips appear.
     */
    private fun start(vararg threads: ChatThread): MainActivity {
        Robolectric.setupContentProvider(Names::class.java, "files")
        threads.forEach(repository::update)
        val intent = Intent().putExtra("conversationId", 1).putExtra(Intent.EXTRA_STREAM, arrayListOf(uri, uri))
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Depth-first text of every visible TextView, each followed by "|"; a hidden group hides all
     * its children.
     */
    private fun View.texts(): String = when {
        visibility != View.VISIBLE -> ""
        this is ViewGroup -> (0 until childCount).joinToString("") { getChildAt(it).texts() }
        else -> if (this is TextView) "$text|" else ""
    }
    private fun MainActivity.list(id: Int) = findViewById<RecyclerView>(id)
    private fun MainActivity.navHost() = fragmentManager.findFragmentById(R.id.container_main)
    private fun MainActivity.threads() = list(R.id.threads).adapter as ChatThreadAdapter

    @Test
    fun startShowsThreadsFilesAndNavHost() {
        val activity = start(ChatThread(1, 1, "hi", "**bold**"), pending, ChatThread(3, 2, "other"))
        // Thread 3 belongs to conversation 2 and is absent. Markdown bold shows as plain "bold",
        // and the pending reply shows "…". Each file shows its URI and then its name, which is
        // empty for the file URI.
        assertEquals("hi|bold|wait|…|content://files/f|name f|file:///none||", activity.list(R.id.threads).texts())
        // Both copies of the duplicate URI get a chip.
        assertEquals("name a|name a|", activity.list(R.id.files).texts())
        assert(activity.navHost() is NavHostFragment)
    }

    @Test
    fun payloadsRefreshOnlyTheirPart() {
        val activity = start(ChatThread(1, 1, "hi", "old"))
        // Changes only the store and does not notify the list, so what shows next comes from the
        // payload rebinds below.
        repository.update(ChatThread(1, 1, "hi", "new", localFiles = listOf("content://files/f")))
        // Payload 3 rebinds nothing visible, so "old" stays. Payload 1 refreshes the reply to
        // "new", and payload 2 then adds the file list. Each step keeps what the earlier ones
        // bound.
        for ((payload, texts) in listOf(3 to "hi|old|", 1 to "hi|new|", 2 to "hi|new|content://files/f|name f|")) {
            activity.threads().notifyItemRangeChanged(0, 1, payload)
            assertEquals(texts, activity.list(R.id.threads).texts())
        }
    }

    @Test
    fun bubbleMenuCopiesAndCancelsPendingReply() {
        val activity = start(pending)
        // Builds the context menu of the first view with that id, which belongs to the only
        // thread.
        fun menu(id: Int) = ContextMenuBuilder(activity).also { activity.findViewById<View>(id).createContextMenu(it) }
        // The user bubble offers copy only; choosing it copies "wait".
        menu(R.id.user_container).run { assertEquals(1, size()); performItemAction(getItem(0), 0) }
        assertEquals("wait", activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // Item 1 of the reply bubble's menu is cancel.
        menu(R.id.ai_container).run { performItemAction(getItem(1), 0) }
        // A second cancel with other text must leave the stored and shown reply as "Cancelled".
        activity.threads().cancelPending(activity.threads().getThreads()[0], "again")
        assertEquals(listOf(pending.copy(aiContent = "Cancelled", isPending = false, isCancelled = true)), repository.getThreadsFor(1))
        assertEquals("wait|Cancelled|content://files/f|name f|file:///none||", activity.list(R.id.threads).texts())
        // Once cancelled, the reply bubble offers copy only.
        assertEquals(1, menu(R.id.ai_container).size())
        // An id that no thread has gives -1.
        assertEquals(-1, activity.threads().indexOfThread(9))
    }

    @Test
    fun closingAChipRemovesOneUri() {
        val activity = start()
        // Clicking the first chip closes it, and only one of the two equal URIs goes.
        activity.list(R.id.files).getChildAt(0).performClick()
        assertEquals("name a|", activity.list(R.id.files).texts())
    }

    @Test @Config(shadows = [Starts::class])
    fun voiceResultGoesToBackStackEntry() {
        val activity = start()
        // Each attempt clicks the voice button and then runs pending main-thread work so the
        // fragment can act.
        val speak = { activity.findViewById<View>(R.id.voice).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        speak()
        // With no recognition service installed, a toast is shown and listening never starts.
        assertEquals(activity.getString(R.string.device_not_support_stt_feature), ShadowToast.getTextOfLatestToast())
        // Registering a recognition service makes speech input available for the second attempt.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE), ResolveInfo())
        speak()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // Two candidates are given, and only the first reaches the back-stack entry.
        recognizer.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("hello", "yellow")) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hello", (activity.navHost() as NavHostFragment).navController.currentBackStackEntry!!.savedStateHandle["voice_text"])
        // The recognizer is destroyed once results arrive.
        assert(recognizer.isDestroyed)
        // Listening started just once, on the second attempt.
        assertEquals(1, starts)
    }

    @Test
    fun storeReplacesByIdAndPersists() {
        // Both threads have id 1, so the second replaces the first.
        start(ChatThread(1, 1, "a"), pending.copy(id = 1))
        // A fresh helper over the same file shows that the data reached disk; the repository's
        // getter uses it at once.
        MyApp.database = AppDatabase(RuntimeEnvironment.getApplication())
        assertEquals(listOf(pending.copy(id = 1)), repository.getThreadsFor(1))
    }
}
