// Stands in for a small SQLite event store: its clock n, the callback type a_2, and a transaction that runs one.
package u9

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class t_2(context: Context, val n: Clock = Clock { System.currentTimeMillis() }) :
    SQLiteOpenHelper(context, "events.db", null, 1) {

    fun interface Clock {
        fun a(): Long
    }

    fun interface a_2<T, R> {
        fun apply(t: T): R
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)")
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)")
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf(n.a()))
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** Runs [callback] on the database inside one transaction and returns its result. */
    fun <R> inTransaction(callback: a_2<SQLiteDatabase, R>): R {
        val db = writableDatabase
        db.beginTransaction()
        try {
            return callback.apply(db).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }
}
