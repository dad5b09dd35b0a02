/*
 * SQLite helper for app.db at schema version 1, holding one threads table whose column order
 * matches ChatThread's constructor and the repository's positional reads and writes.
 */
package com.looper.vic.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class AppDatabase(context: Context) : SQLiteOpenHelper(context, "app.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // Booleans are stored as INTEGER 1 or 0, and localFiles as newline-joined TEXT, or NULL
        // when absent.
        db.execSQL("CREATE TABLE threads (id INTEGER PRIMARY KEY, conversationId INTEGER, userContent TEXT, aiContent TEXT, isPending INTEGER, isCancelled INTEGER, localFiles TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
