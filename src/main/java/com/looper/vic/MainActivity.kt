/*
 * Sets up the chat screen: a thread list for one conversation, a row of attached-file chips, a
 * voice button that opens the speech input fragment, and a microphone permission request.
 */
package com.looper.vic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatThreadAdapter
import app.chat.FileChipAdapter
import app.speech.SpeechInputFragment
import data.ChatRepository
import voice.SpeechUtils

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The intent's conversationId wins. Otherwise it uses the last stored id, which is the
        // highest because ids come back in ascending order, or 0 when nothing is stored.
        val conversationId = intent.getIntExtra("conversationId", ChatRepository.getInstance().getConversationIds().lastOrNull() ?: 0)
        findViewById<RecyclerView>(R.id.threads).adapter = ChatThreadAdapter(this, conversationId, SpeechUtils(this))
        findViewById<RecyclerView>(R.id.files).adapter = FileChipAdapter(this).apply {
            // Files shared into the app through EXTRA_STREAM start out as chips; duplicates are
            // kept.
            intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.let { uris.addAll(it) }
        }
        findViewById<Button>(R.id.voice).setOnClickListener { SpeechInputFragment().show(fragmentManager, null) }
        // Requested only while the permission is not yet granted.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 0)
    }
}
