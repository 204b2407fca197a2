// Stand-in for the data transport runtime's SQLite event store (reached under a renamed name), on
// Android's SQLite: events by transport context, the dropped-events log and the last metrics upload.
package persistence

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import metrics.EventKind
import transform.Transformer

class DatabaseHelper(context: Context, name: String?, @JvmField val clock: Clock, @JvmField val config: Config) :
    SQLiteOpenHelper(context, name, null, 1) {

    fun interface Clock {
        fun time(): Long
    }

    /** Events older than [cleanUpAge] milliseconds are removed. */
    class Config(@JvmField val cleanUpAge: Long)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))")
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)")
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf(clock.time()))
    }

    /**
     * Upgrades change nothing in this stub, unlike the runtime's schema manager, which migrates
     * the tables between versions.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun openDatabase(): SQLiteDatabase = writableDatabase

    /** Applies [transformer] to the database in a transaction that commits unless it throws. */
    fun runInTransaction(transformer: Transformer): Any? {
        val db = openDatabase()
        db.beginTransaction()
        try {
            val result = transformer.apply(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /** Adds [count] to the events of [logSource] dropped for [reason]. */
    fun recordDroppedEvents(count: Int, reason: EventKind, logSource: String) {
        runInTransaction { db ->
            db as SQLiteDatabase
            db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", arrayOf(logSource, reason.number))
            db.execSQL(
                "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                arrayOf(count, logSource, reason.number),
            )
        }
    }

    companion object {
        /** Applies [transformer] to [cursor], then closes it. */
        @JvmStatic
        fun withCursor(cursor: Cursor, transformer: Transformer): Any? = cursor.use { transformer.apply(it) }
    }
}
