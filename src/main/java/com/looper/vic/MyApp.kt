/*
 * Creates the one database helper when the process starts and exposes it through a companion field
 * that the repository reads.
 */
package com.looper.vic

import android.app.Application
import com.looper.vic.db.AppDatabase

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        database = AppDatabase(this)
    }

    companion object {
        /**
         * Reading it before Application.onCreate throws. It can be reassigned, and the repository
         * picks up the new helper.
         */
        lateinit var database: AppDatabase
    }
}
