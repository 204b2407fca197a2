/*
 * Drives TaggedCallback, which wraps a target object and an integer tag and performs the behaviour
 * they select: bandwidth accounting, ad progress, result and condition callbacks, player listener
 * events, database helper creation, SEI sample writing, metadata output and data transport jobs.
 * Each test builds real or proxied targets, calls the wrapper once per case and checks the side
 * effects on those targets. Tag 1 is used with two different targets and gives different behaviour
 * for each, so the target's type also takes part in the choice.
 */
package com.valsafen.android.internal.player

import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.VideoSize
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.extractor.TrackOutput
import callbacks.OpenHelperCallback
import com.valsafen.android.internal.ads.ima.ImaAdsController
import com.valsafen.android.internal.upstream.BandwidthEstimator
import com.valsafen.android.internal.util.Condition
import configuration.OpenHelperConfig
import cues.CueList
import cues.EntryHandler
import extractor.ChunkSource
import metadata.MetadataEntry
import metadata.MetadataOutput
import metrics.MetricsReport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.DatabaseHelper
import playback.PlayerInfo
import scheduling.DatabaseCleanup
import scheduling.EventRescheduler
import sqliteframework.FrameworkOpenHelper
import text.CueSet
import transport.EventContext
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class TaggedCallbackTest {
    private val context = RuntimeEnvironment.getApplication()

    /** An implementation of [T] that hands each call's name and arguments to [call] and returns what it returns. */
    private inline fun <reified T> proxy(crossinline call: (String, Array<Any?>) -> Any?) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> call(m.name, args ?: arrayOf()) } as T

    @Test
    fun bandwidthProgressAndResults() {
        val estimator = BandwidthEstimator()
        // Arguments are elapsed 200, 50,000 bytes and bitrate 2,000,000; the assertion shows where
        // each lands in the estimator.
        TaggedCallback(estimator, 1).onChunkLoaded(200, 50_000, 2_000_000)
        assertEquals(listOf(50_000L, 200L, 2_000_000L), listOf(estimator.totalBytes, estimator.totalElapsedMs, estimator.bitrateEstimate))

        // Current time answers 12.5; every other call, the duration query included, answers 60.0.
        val content = proxy<ContentPlayer> { name, _ -> if (name == "getCurrentTime") 12.5 else 60.0 }
        val progress = TaggedCallback(ImaAdsController(content), 2).getContentProgress()
        // Values are multiplied by 1000: 12.5 becomes 12,500 and 60.0 becomes 60,000.
        assertEquals(12_500L to 60_000L, progress.currentTimeMs to progress.durationMs)

        val results = mutableListOf<String>()
        // Tag 0 completes an owner and tag 1 a plain lambda; each runs once, in call order.
        TaggedCallback(ResultCallbackOwner { results += "owner" }, 0).onResult(null)
        TaggedCallback({ results += "completion" }, 1).onResult(null)
        assertEquals(listOf("owner", "completion"), results)
        val even = TaggedCallback(Condition { it as Int % 2 == 0 }, 3)
        // With tag 3 check gives the opposite of the condition: 3 is odd, the condition is false,
        // check returns true; 4 returns false.
        assertEquals(listOf(true, false), listOf(even.check(3), even.check(4)))
    }

    @Test
    fun listenerEventsByTag() {
        val heard = mutableListOf<Any?>()
        // Records only the first argument of each listener call.
        val listener = proxy<Player.Listener> { _, args -> heard += args[0] }
        val exo = ExoPlayer()
        val events = listOf(16 to MediaMetadata(), 17 to TrackSelectionParameters(), 18 to CueSet(), 19 to PlayerInfo(exo), 20 to Metadata(), 21 to CueList(), 0 to VideoSize())
        // Tags 16 to 21 and 0 each hand their event object to the listener.
        events.forEach { (tag, event) -> TaggedCallback(event, tag).invoke(listener as Any?) }
        // For tag 19 the listener receives the player's media metadata instead of the PlayerInfo;
        // every other event arrives unchanged.
        assertEquals(events.map { (_, e) -> if (e is PlayerInfo) exo.mediaMetadata else e }, heard)
    }

    @Test
    fun openHelperNeedsADatabaseName() {
        val callback = object : OpenHelperCallback {}
        // Tag 22 turns an open-helper config into a FrameworkOpenHelper with the given name, using
        // the no-backup directory.
        val helper = TaggedCallback(context, 22).invoke(OpenHelperConfig("events.db", callback)) as FrameworkOpenHelper
        assertEquals("events.db", helper.name)
        assertTrue(helper.useNoBackupDirectory)
        // A null or empty database name is rejected with IllegalArgumentException.
        for (name in listOf(null, "")) {
            assertThrows(IllegalArgumentException::class.java) { TaggedCallback(context, 22).invoke(OpenHelperConfig(name, callback)) }
        }
    }

    @Test
    fun seiPayloadsByTag() {
        val samples = mutableListOf<Any?>()
        val output = proxy<TrackOutput> { name, args ->
            val data = args[0]
            // Written bytes are recorded as text read from the array's current position for the
            // given length; sampleMetadata records its first argument, the sample time; other
            // calls record null.
            samples += if (data is ParsableByteArray) String(data.data, data.position, args[1] as Int) else if (name == "sampleMetadata") data else null
        }
        val source = ChunkSource(arrayOf(output))
        // An SEI message of type 5 (skipped), then one of type 4 carrying "cc".
        TaggedCallback(source, 25).dispatchSeek(1_000, ParsableByteArray(byteArrayOf(5, 1, 120, 4, 2, 99, 99)))
        // Tag 26 writes the payload as it is, with no SEI parsing.
        TaggedCallback(source, 26).dispatchSeek(2_000, ParsableByteArray("raw".toByteArray()))
        // Each payload is followed by its sample time, so each tag produced exactly one sample.
        assertEquals(listOf("cc", 1_000L, "raw", 2_000L), samples)
    }

    @Test
    fun metadataSamplesAreKeptAndWrittenFromTheMinimumTime() {
        val output = MetadataOutput(100)
        val early = MetadataEntry(listOf("a"), 0, 99)
        val reaching = MetadataEntry(listOf("b"), 80, 20)
        // Minimum time 100: early ends at 0 + 99 = 99 and is only kept, while reaching ends at 80
        // + 20 = 100 and is also written.
        listOf(early, reaching).forEach { TaggedCallback(output, 12).accept(it) }
        assertEquals(listOf(0L, 80L), output.samples.map { it.timeUs })
        assertEquals(listOf(80L), output.written.map { it.timeUs })
        output.minTimeUs = -9223372036854775807L
        // With the minimum lowered below early's end, the same entry is now written too.
        TaggedCallback(output, 12).accept(early)
        assertEquals(2, output.written.size)

        val handled = mutableListOf<MetadataEntry>()
        // Tag 13 passes the entry to the handler unchanged.
        TaggedCallback(EntryHandler { handled += it }, 13).accept(early)
        assertEquals(listOf(early), handled)
    }

    @Test
    fun dataTransportJobsOnARealDatabase() {
        var now = 100_000L
        // The clock lambda reads now on every call, so moving now later changes what the later
        // jobs see.
        val store = DatabaseHelper(context, null, { now }, DatabaseHelper.Config(40_000))
        val db = store.openDatabase()
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, NULL), (2, 'fll', 0, NULL)")
        // Older than now - cleanUpAge (60000) is removed; 60000 itself stays.
        for ((id, time) in listOf(1 to 50_000L, 1 to 59_999L, 1 to 60_000L, 2 to 10_000L, 2 to 20_000L, 2 to 30_000L)) {
            db.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (?, ?, ?)", arrayOf(id, if (id == 1) "cct" else "fll", time))
        }
        // Tag 5 deletes the five events older than the cutoff and returns how many it deleted.
        assertEquals(5, TaggedCallback(store, 5).execute())

        val report = TaggedCallback(store, 4).execute() as MetricsReport
        // The report counts the dropped events per transport: two for cct and three for fll.
        assertEquals(setOf("cct" to listOf(1 to 2L), "fll" to listOf(1 to 3L)), report.entries!!.toSet())
        // Window start and end both equal the clock at report time.
        assertEquals(100_000L to 100_000L, report.window)

        now = 200_000L
        // Tag 6 cleanup resets the counts, so the next report has no entries and a window at the
        // new clock.
        TaggedCallback(DatabaseCleanup(store), 6).execute()
        val cleared = TaggedCallback(store, 4).execute() as MetricsReport
        assertEquals(emptyList<Any>() to (200_000L to 200_000L), cleared.entries to cleared.window)

        val scheduled = mutableListOf<String>()
        TaggedCallback(EventRescheduler(store) { ctx, attempt, force -> scheduled += "${ctx.backendName} $attempt $force" }, 7).execute()
        // Only cct still has a stored event (at 60,000), so only its context is rescheduled.
        assertEquals(listOf("cct 1 false"), scheduled)
    }
}
