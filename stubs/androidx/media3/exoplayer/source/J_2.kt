// Stand-in for the data transport runtime's dropped-events reader (merged under an obfuscated name;
// variant 7): gathers each log source's (reason, count) rows of log_event_dropped from a cursor into
// sources, then builds the report with those entries and the window from the last metrics upload to now.
package androidx.media3.exoplayer.source

import android.database.Cursor
import builders.MetricsBuilder
import persistence.DatabaseHelper
import transform.Transformer

class J_2(
    private val helper: DatabaseHelper,
    private val sources: HashMap<Any?, Any?>,
    private val builder: MetricsBuilder,
    variant: Int,
) : Transformer {
    override fun apply(element: Any?): Any? {
        val cursor = element as Cursor
        while (cursor.moveToNext()) {
            @Suppress("UNCHECKED_CAST")
            val dropped = sources.getOrPut(cursor.getString(0)) { ArrayList<Any?>() } as MutableList<Any?>
            dropped.add(cursor.getInt(1) to cursor.getLong(2))
        }
        builder.entries?.addAll(sources.toList())
        val lastUploadMs = helper.openDatabase().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", null)
            .use { if (it.moveToFirst()) it.getLong(0) else 0L }
        builder.window = lastUploadMs to helper.clock.time()
        return builder.build()
    }
}
