/*
 * One prompt and its reply; the reply and its status flags change in place.
 */
package com.looper.vic.model

data class ChatThread(val id: Int, val conversationId: Int, val userContent: String, var aiContent: String = "", var isPending: Boolean = false, var isCancelled: Boolean = false, val localFiles: List<String>? = null)
