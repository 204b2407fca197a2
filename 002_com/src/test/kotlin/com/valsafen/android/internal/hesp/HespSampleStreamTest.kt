/*
 * Drives HespSampleStream over an in-memory source. The stream loads an initializer, takes a
 * continuation number and a byte offset from that initializer's emsg, then requests numbered
 * continuations and turns their boxes into samples. Loads are posted to the main looper, so tests
 * idle it before checking the requests made. Unknown URIs fail, which exposes the retry path, and
 * the last test checks ServerLivePointTracker's choice among its time references.
 */
package com.valsafen.android.internal.hesp

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.common.TrackGroup
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import com.valsafen.android.internal.player.media3.HespRequestParams
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * $Time$ and $Number$ are filled per request: the 2_000_000 us start position makes v1's first
 * initializer h/v1/init-2000.
 */
internal val v1 = Quality("v1", "avc1.4d401f", 1_000_000, "h/v1/init-\$Time\$", "h/v1/cont-\$Number\$")
internal val v2 = v1.copy(id = "v2", bandwidth = 3_000_000, initializationTemplate = "h/v2/init-\$Time\$")

@RunWith(RobolectricTestRunner::class)
class HespSampleStreamTest {
    // Builds an MP4 box: a 4-byte big-endian size counting the 8-byte header and all parts, then
    // the 4-character type, then the parts in order.
    private fun box(type: String, vararg parts: ByteArray) = parts.fold(ByteBuffer.allocate(8).putInt(8 + parts.sumOf { it.size }).put(type.toByteArray()).array()) { all, p -> all + p }
    private fun longs(vararg values: Long) = values.fold(ByteArray(0)) { all, v -> all + ByteBuffer.allocate(8).putLong(v).array() }
    // The first long packs version 1 and timescale 1, so timeS is in seconds; duration and id are
    // zero, and the scheme and the empty value are each null-terminated.
    private fun emsg(scheme: String, timeS: Long, message: ByteArray) = box("emsg", longs(1L shl 56 or 1, timeS, 0), "$scheme\u0000\u0000".toByteArray(), message)

    private val tracks = PresentationTrackGroups(Presentation(listOf(Presentation.VideoStream(listOf(v1, v2))), emptyList()), 5e6)
    private val group = tracks.trackGroups.get(0)
    // The emsg message 5 and 1200 comes back as the request for h/v1/cont-5 at position 1200.
    private val init = box("moov", box("trak", box("mdia", box("hdlr", ByteArray(8), "vide".toByteArray())))) + emsg("urn:hesp:init", 2, longs(5, 1200))
    // cont-5 has a version 1 tfdt of 2_040_000, a 3-byte mdat and a timestamps emsg at 9 s; cont-6
    // is absent, so its load fails.
    private val data = mutableMapOf(
        "h/v1/init-2000" to init, "h/v2/init-2040" to init,
        "h/v1/cont-5" to box("moof", box("traf", box("tfdt", byteArrayOf(1, 0, 0, 0), longs(2_040_000)))) +
            box("mdat", byteArrayOf(1, 2, 3)) + emsg("urn:hesp:timestamps", 9, longs(4_000, 0)),
    )
    private val opened = mutableListOf<DataSpec>()
    private val retries = mutableListOf<Int>()
    private val tracker = ServerLivePointTracker()
    private val looper = shadowOf(Looper.getMainLooper())

    private class Selection(override val trackGroup: TrackGroup, override var selectedIndexInTrackGroup: Int) : ExoTrackSelection {
        override val selectionReason = 0
        override val selectionData = null
        val bufferedDurations = mutableListOf<Long>()
        // Keeps the third argument of each update so the test can check what the ABR trigger
        // passes.
        override fun updateSelectedTrack(p: Long, b: Long, a: Long, q: List<Any?>, i: Array<M2.n>) { bufferedDurations += a }
    }

    // Each retry waits 10 ms and records its error count in retries.
    private fun stream(selection: ExoTrackSelection = Selection(group, 0)) = HespSampleStream(
        C.TRACK_TYPE_VIDEO, 2_000_000, {}, selection, tracker, ServerClock(), { Source() }, object : TransferListener {}, object : LoadErrorHandlingPolicy {
            override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo) = 10L.also { retries += loadErrorInfo.errorCount }
            override fun onLoadTaskConcluded(loadTaskId: Long) {}
        }, MediaSourceEventListener.EventDispatcher(), DefaultAllocator(), object : D2.s {}, D2.o_2(),
        tracks.getEmbeddedCaptions(group), tracks.getEmbeddedTimecodes(group), tracks,
    )

    private inner class Source : DataSource {
        var bytes = ByteArray(0).inputStream()
        override fun open(dataSpec: DataSpec): Long {
            opened += dataSpec
            // An unknown URI throws IOException, and the -1 return reports an unknown length.
            bytes = (data[dataSpec.uri.toString()] ?: throw IOException()).inputStream()
            return -1
        }
        override fun read(buffer: ByteArray, offset: Int, length: Int) = bytes.read(buffer, offset, length)
        override fun getUri(): Uri? = null
        override fun close() {}
    }

    private fun load(stream: HespSampleStream) = stream.continueLoading(LoadingInfo()).also { looper.idle() }

    private fun lastRequest() = opened.last().let { Triple(it.uri.toString(), it.position, it.customData) }

    @Test
    fun loadsInitializerThenNumberedContinuationsAndReadsTheirSamples() {
        val stream = stream()
        assertTrue(stream.continueLoading(LoadingInfo()))
        // Nothing new starts while the first load is still pending.
        assertFalse(stream.continueLoading(LoadingInfo()))
        looper.idle()
        assertEquals(Triple("h/v1/init-2000", 0L, HespRequestParams(2, C.TRACK_TYPE_VIDEO)), lastRequest())
        load(stream)
        assertEquals(Triple("h/v1/cont-5", 1200L, HespRequestParams(1, C.TRACK_TYPE_VIDEO, true)), lastRequest())
        load(stream)
        // Continuation numbers count up, and continuations after the first start at offset 0.
        assertEquals(Triple("h/v1/cont-6", 0L, HespRequestParams(1, C.TRACK_TYPE_VIDEO, true)), lastRequest())

        val holder = FormatHolder()
        val buffer = DecoderInputBuffer()
        assertEquals(listOf(C.RESULT_FORMAT_READ, C.RESULT_BUFFER_READ, C.RESULT_NOTHING_READ), List(3) { stream.readData(holder, buffer, 0) })
        // The sample time is the tfdt value, and the format is the group's first, which is v1.
        assertEquals(group.getFormat(0) to 2_040_000L, holder.format to buffer.timeUs)
        assertArrayEquals(byteArrayOf(1, 2, 3), buffer.data)
        // The timestamps emsg sets the server clock 9 s - 4000 ms = 5 s ahead of elapsed realtime.
        assertEquals(9.seconds - 4_000.milliseconds, tracker.estimatedServerCurrentTime()!! - SystemClock.elapsedRealtime().milliseconds)

        val released = stream().also { load(it); load(it) }
        assertTrue(released.isReady())
        released.release()
        assertFalse(released.isReady())
    }

    @Test
    fun aNewFormatOrASeekStartsAgainFromAnInitializer() {
        val selection = Selection(group, 0)
        val stream = stream(selection)
        load(stream)
        // A new selection with the same index keeps the current continuation chain.
        stream.updateTrackSelection(Selection(group, 0))
        load(stream)
        assertEquals("h/v1/cont-5", lastRequest().first)
        selection.selectedIndexInTrackGroup = 1
        stream.continueLoading(LoadingInfo())
        stream.updateTrackSelection(selection)
        looper.idle()
        assertTrue(load(stream))
        // Changing to index 1 restarts with v2's initializer, timed at 2040 from the 2_040_000 us
        // sample already loaded.
        assertEquals("h/v2/init-2040", lastRequest().first)
        stream.seekToUs(7_000_000)
        stream.triggerAbr()
        assertEquals(listOf(0L), selection.bufferedDurations)
        // The seek drops the loaded sample, so only a format is left to read, and the next
        // initializer uses 7000.
        assertEquals(listOf(C.RESULT_FORMAT_READ, C.RESULT_NOTHING_READ), List(2) { stream.readData(FormatHolder(), DecoderInputBuffer(), 0) })
        load(stream)
        assertEquals("h/v2/init-7000", lastRequest().first)
    }

    @Test
    fun loadsNothingWithoutQualityOrInitDataAndGivesUpAfterSixErrors() {
        assertFalse(stream(Selection(TrackGroup("x", androidx.media3.common.Format()), 0)).continueLoading(LoadingInfo()))
        // An initializer without an emsg names no continuation, so loading stops after it.
        data["h/v1/init-2000"] = box("moov")
        val stream = stream()
        load(stream)
        assertFalse(stream.continueLoading(LoadingInfo()))

        // Index 1 asks for h/v2/init-2000, which the map lacks.
        val failing = stream(Selection(group, 1))
        assertTrue(failing.continueLoading(LoadingInfo()))
        looper.idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(listOf(1, 2, 3, 4, 5, 6), retries)
        // After six failed attempts the stream stops loading and keeps the error for
        // maybeThrowError.
        assertFalse(failing.isLoading() || failing.continueLoading(LoadingInfo()))
        assertTrue(runCatching { failing.maybeThrowError() }.exceptionOrNull() is IOException)
    }

    @Test
    fun liveTrackerPrefersVideoEmsgThenAudioThenManifestAndResetKeepsManifest() {
        val offset = { tracker.estimatedServerCurrentTime()?.minus(SystemClock.elapsedRealtime().milliseconds) }
        // The offset is server time minus local time: the manifest gives 100 - 40 = 60 s, an audio
        // emsg overrides it, a video emsg overrides audio, and reset falls back to the manifest.
        tracker.setLocalAbsoluteTimeAndServerMediaTimeManifestReference(40.seconds, 100.seconds)
        tracker.setLocalAbsoluteTimeAndServerMediaTimeEmsgAudioReference(40.seconds, 70.seconds)
        assertEquals(30.seconds, offset())
        tracker.setLocalAbsoluteTimeAndServerMediaTimeEmsgVideoReference(40.seconds, 50.seconds)
        assertEquals(10.seconds, offset())
        tracker.reset()
        assertEquals(60.seconds, offset())
    }
}
