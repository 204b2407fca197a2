/*
 * Adapts one object to many callback interfaces by pairing a delegate with an integer tag that
 * picks the behaviour at call time. The delegate is cast only when a method runs, so a tag whose
 * expected delegate type doesn't match throws ClassCastException then, not at construction. Tags
 * 4, 5 and 6 run their database work inside a single transaction that is marked successful only
 * after all steps succeed, and endTransaction always runs in a finally block. The listener, seek,
 * metadata and result paths each branch on specific tag values and send every other tag to a
 * fallback.
 */
package com.valsafen.android.internal.player

import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.valsafen.android.internal.ads.ima.ImaAdsController
import com.valsafen.android.internal.integration.IntegratedContentPlayer
import androidx.media3.common.TrackSelectionParameters
import com.valsafen.android.internal.upstream.BandwidthEstimator
import com.valsafen.android.internal.util.Condition
import com.valsafen.android.internal.util.ResultCallback
import android.content.Context
import bandwidth.BandwidthListener
import builders.MetricsBuilder
import callbacks.OpenHelperCallback
import captions.SeekDispatcher
import collections.ListUtils
import configuration.OpenHelperConfig
import container.SeiConsumer
import cues.CueList
import cues.EntryHandler
import encoding.Util
import extractor.ChunkSource
import functions.CompletionCallback
import invocation.Invocable
import mediautil.ListenerEvent
import androidx.media3.common.util.ParsableByteArray
import mediautil.ValueConsumer
import metadata.MetadataEntry
import metadata.MetadataItem
import metadata.MetadataOutput
import metrics.EventKind
import metrics.MetricsReport
import persistence.DatabaseHelper
import playback.PlayerInfo
import scheduling.DatabaseCleanup
import scheduling.EventRescheduler
import snapshot.PlayerState
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import sqliteframework.FrameworkOpenHelper
import synchronization.CriticalSection
import text.CueSet
import transport.EventContext
import java.util.ArrayList
import java.util.HashMap

/**
 * Shared implementation of several single-method callbacks: [tag] selects the behaviour
 * and [delegate] holds the object that behaviour works on.
 */
class TaggedCallback(val delegate: Any?, val tag: Int) : ResultCallback<Any?>, BandwidthListener, Condition,
    CriticalSection, ContentProgressProvider, OpenHelperFactory, ValueConsumer, ListenerEvent, SeiConsumer {

    /**
     * Stores the function as the delegate with tag 15; invokeWith later casts it back to the same
     * Function3 type.
     */
    constructor(callback: Function3<Invocable?, String?, String?, *>) : this(callback, 15)

    /**
     * Forwards each loaded chunk's elapsed time, byte count and bitrate to the BandwidthEstimator
     * held as the delegate.
     */
    override fun onChunkLoaded(elapsed: Int, bytes: Long, bitrate: Long) {
        BandwidthEstimator.notifySample(delegate as BandwidthEstimator, elapsed, bytes, bitrate)
    }

    fun invokeWith(target: Invocable?, first: String?, second: String?) {
        (delegate as Function3<Invocable?, String?, String?, *>)(target, first, second)
    }

    /**
     * IMA polls this for content progress; the answer comes from the delegate ImaAdsController.
     */
    override fun getContentProgress(): VideoProgressUpdate {
        return ImaAdsController.contentProgressOf(delegate as ImaAdsController)
    }

    /**
     * Every listener is cast to Player.Listener; the tag picks which event is delivered, and any tag not
     * listed is treated as a video size change.
     */
    override fun invoke(listener: Any?) {
        val player = listener as Player.Listener
        when (tag) {
            16 -> player.onMediaMetadataChanged(delegate as MediaMetadata)
            17 -> player.onTrackSelectionParametersChanged(delegate as TrackSelectionParameters)
            18 -> player.onCues(delegate as CueSet)
            // Tag 19 reads the metadata from the player inside PlayerInfo at delivery time, not
            // from a stored MediaMetadata.
            19 -> player.onMediaMetadataChanged((delegate as PlayerInfo).player.mediaMetadata)
            20 -> player.onMetadata(delegate as androidx.media3.common.Metadata)
            21 -> player.onCues(delegate as CueList)
            else -> player.onVideoSizeChanged(delegate as VideoSize)
        }
    }

    /**
     * Builds an open helper for the delegate Context, using the name and callback from the
     * configuration.
     */
    override fun invoke(configuration: OpenHelperConfig): OpenHelper {
        val context = delegate as Context
        val callback = configuration.callback as OpenHelperCallback
        val name = configuration.name as String?
        if (name == null || name.isEmpty()) {
            // A null or empty name is rejected here before any helper is constructed.
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkOpenHelper(context, name, callback, true, true)
    }

    override fun dispatchSeek(presentationTime: Long, data: ParsableByteArray) {
        // Tag 25 uses SeekDispatcher.dispatch and every other tag uses dispatchRaw; both write to
        // the same ChunkSource outputs.
        when (tag) {
            25 -> {
                SeekDispatcher.dispatch(presentationTime, data, (delegate as ChunkSource).outputs)
            }

            else -> {
                SeekDispatcher.dispatchRaw(presentationTime, data, (delegate as ChunkSource).outputs)
            }
        }
    }

    fun removeListener() {
        val fn = delegate as Function<*>
        // The read of observers, the removal and the write back happen under one lock, so
        // concurrent changes to the list are not lost.
        synchronized(PlayerState.lock) {
            PlayerState.observers = ListUtils.minus(PlayerState.observers, fn)
        }
    }

    override fun accept(value: Any?) {
        val entry = value as MetadataEntry
        when (tag) {
            // Tag 12 encodes the entry's items with its duration and always appends the result to
            // samples, but only writes the sample out when the threshold allows it.
            12 -> {
                val output = delegate as MetadataOutput
                val metadata = MetadataItem(entry.startTimeUs, Util.encode(entry.items, entry.durationUs))
                output.samples.add(metadata)
                val threshold = output.minTimeUs
                // The sentinel threshold disables filtering; otherwise only entries ending at or
                // after minTimeUs are written, e.g. with minTimeUs 5000 an entry ending at 4000 is
                // kept in samples but not written.
                if (threshold == -9223372036854775807L || entry.endTimeUs >= threshold) {
                    output.writeSample(metadata)
                }
            }
            else -> (delegate as EntryHandler).handle(entry)
        }
    }

    override fun execute(): Any? {
        when (tag) {
            // Tag 4 reads every row of log_event_dropped through DatabaseHelper.withCursor and
            // returns the MetricsReport it produces.
            4 -> {
                val helper = delegate as DatabaseHelper
                val builder = MetricsBuilder(20, false)
                builder.window = null
                builder.entries = ArrayList<Any?>()
                builder.globalState = null
                builder.namespace = ""
                val sources = HashMap<Any?, Any?>()
                val db = helper.openDatabase()
                db.beginTransaction()
                try {
                    val cursor = db.rawQuery(
                        /* sql = */
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",  /* selectionArgs = */
                        arrayOf<String>()
                    )
                    val results = DatabaseHelper.withCursor(
                        cursor,
                        androidx.media3.exoplayer.source.J_2(helper, sources, builder, 7)
                    ) as MetricsReport
                    // Marked successful only after the report is built, so a failure while reading
                    // rolls the transaction back.
                    db.setTransactionSuccessful()
                    return results
                } finally {
                    db.endTransaction()
                }
            }

            // Tag 5 deletes events older than the configured clean-up age, recording how many each
            // transport loses before deleting.
            5 -> {
                val helper = delegate as DatabaseHelper
                val database = helper.clock.time()
                // Events with timestamp_ms below this cutoff are expired: with a clock time of
                // 10000 and cleanUpAge 3000, the cutoff is 7000.
                val minTimestamp = database - helper.config.cleanUpAge
                val db = helper.openDatabase()
                db.beginTransaction()
                try {
                    val cursor = db.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        arrayOf(minTimestamp.toString())
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val eventCount = cursor.getInt(0)
                            val transport = cursor.getString(1)
                            // Counts are recorded as REMOVED_COUNT per transport inside the same
                            // transaction as the delete, so recorded counts match the rows
                            // removed.
                            helper.recordDroppedEvents(eventCount, EventKind.REMOVED_COUNT, transport)
                        }
                    } finally {
                        cursor.close()
                    }

                    val deleted =
                        db.delete("events", "timestamp_ms < ?", arrayOf(minTimestamp.toString()))
                    db.setTransactionSuccessful()
                    // Returns the number of rows deleted from events.
                    return deleted
                } finally {
                    db.endTransaction()
                }
            }

            // Tag 6 clears log_event_dropped and stamps last_metrics_upload_ms with the current
            // clock time in one transaction, then returns null.
            6 -> {
                val store = (delegate as DatabaseCleanup).store as DatabaseHelper
                val db = store.openDatabase()
                db.beginTransaction()
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time())
                        .execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return null
            }

            else -> {
                // Every other tag loads transports in a transaction and schedules each one through
                // the rescheduler's scheduler with 1 and false.
                val rescheduler = delegate as EventRescheduler
                val helper = rescheduler.store as DatabaseHelper
                val eventTransports =
                    helper.runInTransaction(androidx.media3.exoplayer.source.MergedMediaCallbacks(6)) as Iterable<*>
                val iterator: Iterator<*> = eventTransports.iterator()
                while (iterator.hasNext()) {
                    val transport = iterator.next() as EventContext
                    rescheduler.scheduler.schedule(transport, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Tag 0 passes the result to a ResultCallbackOwner; every other tag passes it to
     * IntegratedContentPlayer.notifyResult with the delegate CompletionCallback.
     */
    override fun onResult(result: Any?) {
        when (tag) {
            0 -> (delegate as ResultCallbackOwner).handleResult(result as Void?)
            else -> IntegratedContentPlayer.notifyResult(delegate as CompletionCallback, result as Void?)
        }
    }

    override fun check(value: Any?): Boolean {
        // Inverts the delegate Condition, so this passes exactly when the wrapped check fails.
        return !(delegate as Condition).check(value)
    }
}
