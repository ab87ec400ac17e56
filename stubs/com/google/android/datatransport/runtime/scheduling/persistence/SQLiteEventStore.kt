// Stands in for the datatransport runtime's SQLiteEventStore, whose clock and callback type are private there:
// a small SQLite event store with its wall clock, the callback type Function, and a transaction that runs one.
package com.google.android.datatransport.runtime.scheduling.persistence

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class SQLiteEventStore(context: Context, val wallClock: Clock = Clock { System.currentTimeMillis() }) :
    SQLiteOpenHelper(context, "events.db", null, 1) {

    fun interface Clock {
        fun getTime(): Long
    }

    fun interface Function<T, R> {
        fun apply(t: T): R
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)")
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)")
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf(wallClock.getTime()))
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** Runs [callback] on the database inside one transaction and returns its result. */
    fun <R> inTransaction(callback: Function<SQLiteDatabase, R>): R {
        val db = writableDatabase
        db.beginTransaction()
        try {
            return callback.apply(db).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }
}
