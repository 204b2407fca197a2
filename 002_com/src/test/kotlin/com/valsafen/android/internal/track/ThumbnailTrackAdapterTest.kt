/*
 * Checks how ThumbnailTrackAdapter turns a DASH thumbnail tile adaptation set into one cue per
 * thumbnail. update builds a single-period manifest whose image adaptation set id matches the
 * adapter's track group "3" and passes it through handleTimeLineUpdate. Cues are built
 * asynchronously, so update then pumps the main looper until the adapter's update job completes.
 * Each segment is one tile image cut into a grid of columns by rows, taken from the descriptor
 * value, and each thumbnail gets an equal share of the segment's ten seconds.
 */
package com.valsafen.android.internal.track

import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.dash.DashSegmentIndex
import androidx.media3.exoplayer.dash.manifest.*
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.internal.player.track.texttrack.cue.ContentCue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThumbnailTrackAdapterTest {
    /**
     * A new adapter is built for each test, and tearDown destroys it afterwards.
     */
    private val adapter = ThumbnailTrackAdapter(Tracks.Group(TrackGroup("3", Format(id = "thumbs")), false))

    /** Ten-second segments "tile-<n>.jpg"; a failing index throws. */
    private class Segments(private val count: Long, private val fail: Boolean = false) : DashSegmentIndex {
        // fail makes the first index lookup throw, which the track must then report as an error.
        override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long) = if (fail) error("bad index") else 0L
        override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long) = count
        override fun getTimeUs(segmentNum: Long) = segmentNum * 10_000_000
        override fun getDurationUs(segmentNum: Long, periodDurationUs: Long) = 10_000_000L
        override fun getSegmentUrl(segmentNum: Long) = RangedUri("tile-$segmentNum.jpg")
    }

    private fun update(durationMs: Long, grid: String, segments: Segments) {
        val representation = Representation(
            Format(width = 1000, height = 400), listOf(BaseUrl("https://cdn.example/thumbs/")),
            listOf(Descriptor("http://dashif.org/guidelines/thumbnail_tile", grid)), segments,
        )
        val manifest = DashManifest(durationMs, listOf(Period(0, listOf(AdaptationSet(3, C.TRACK_TYPE_IMAGE, listOf(representation))))))
        adapter.handleTimeLineUpdate(Timeline.Window().apply { this.manifest = manifest })
        // Idling runs main-thread work and sleeping lets work elsewhere advance, until the job
        // reports completion.
        while (adapter.updateJob?.isCompleted == false) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun cues() = adapter.track.cues.asList().map { it as ContentCue }

    @After
    fun tearDown() = adapter.destroy()

    @Test
    fun tilesBecomeGridCuesSharingTheSegment() {
        update(20_000, "5x2", Segments(2))
        // The track is still disabled, so the update builds nothing.
        assertTrue(cues().isEmpty())

        adapter.mode = TextTrackMode.HIDDEN
        update(20_000, "5x2", Segments(2))
        val cues = cues()
        // Two segments of 5 × 2 tiles give 20 cues of one second each.
        assertEquals(20, cues.size)
        assertEquals(7.0 to 8.0, cues[7].startTime to cues[7].endTime)
        // Tile 7 is column 2, row 1 of 200 × 200 thumbnails (1000 / 5, 400 / 2), so x = 400 and y
        // = 200.
        assertEquals("https://cdn.example/thumbs/tile-0.jpg#xywh=400,200,200,200", (cues[7].data as JSONObject).getString("content"))

        // A later update adds only the tiles at or after the last cue: the last tile again.
        update(20_000, "5x2", Segments(2))
        assertEquals(30, cues().size)
    }

    @Test
    fun gridEdges() {
        adapter.mode = TextTrackMode.HIDDEN
        // The period ends mid-tile: the tile's thumbnails stop at the one reaching the period end.
        update(15_000, "5x2", Segments(2))
        assertEquals(15.0, cues().last().endTime, 0.0)
        // The second segment keeps only its first five thumbnails, ending at 15, for 15 cues in
        // all.
        assertEquals(15, cues().size)
        // All cues end by 15, so this empties the track before the next update.
        adapter.track.removeCuesBefore(30.0)

        update(20_000, "1x1", Segments(1))
        // A 1 × 1 grid uses the whole segment image, so the URL has no xywh fragment.
        assertEquals(listOf("https://cdn.example/thumbs/tile-0.jpg"), cues().map { (it.data as JSONObject).getString("content") })
    }

    @Test
    fun failedUpdateMarksTheTrackErrored() {
        adapter.mode = TextTrackMode.HIDDEN
        update(20_000, "5x2", Segments(2, fail = true))
        // The thrown index error leaves readyState at ERROR.
        assertEquals(TextTrackReadyState.ERROR, adapter.track.readyState)
    }
}
