/*
 * Checks metadata track adapters for ID3, emsg and timecode: how the text track mode follows track
 * group selection and writes selection overrides, and how each metadata entry becomes a cue with
 * start and end times in seconds. The id3Group has two formats, so an override for it lists
 * indices 0 and 1. times reduces a track's cues to (start, end) pairs in the track's order.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.text.TimeCode
import com.valsafen.android.internal.text.TimecodeEntry
import emsg.EmsgEntry
import id3.Id3Entry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration.Companion.microseconds
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class MetadataTrackAdapterTest {
    private val player = Media3Player()
    private val id3Group = TrackGroup("id3", Format(id = "id3"), Format(id = "id3b"))

    private fun times(adapter: MetadataTrackAdapter<*>) = adapter.track.cues.asList().map { it.startTime to it.endTime }

    @Test
    fun modeFollowsGroupSelectionAndPushesSelections() {
        val adapter = Id3TrackAdapter(player, Tracks.Group(id3Group, false))
        var changes = 0
        adapter.track.addChangeListener { changes++ }
        // An unselected group leaves the track disabled.
        assertEquals(TextTrackMode.DISABLED, adapter.mode)

        adapter.updateTrackGroup(Tracks.Group(id3Group, true))
        adapter.updateTrackGroup(Tracks.Group(id3Group, true))
        assertEquals(TextTrackMode.HIDDEN, adapter.mode)
        // A second identical update is not a change, so listeners fire only once.
        assertEquals(1, changes)
        // Replaced, not added: no selected group is left.
        adapter.updateTrackGroup(Tracks.Group(id3Group, false))
        assertEquals(TextTrackMode.DISABLED, adapter.mode)
        assertEquals(2, changes)

        val other = TrackGroup("id3-2", Format(id = "x"))
        // A different group is kept alongside id3Group.
        adapter.updateTrackGroup(Tracks.Group(other, false))
        adapter.track.mode = TextTrackMode.HIDDEN
        val overrides = player.trackSelectionParameters.overrides
        // Setting HIDDEN writes an override for every known group, selecting all of its formats.
        assertEquals(TrackSelectionOverride(id3Group, listOf(0, 1)), overrides[id3Group])
        assertEquals(TrackSelectionOverride(other, listOf(0)), overrides[other])
        adapter.track.mode = TextTrackMode.DISABLED
        // Disabling keeps the override entry but empties its index list.
        assertEquals(emptyList<Int>(), player.trackSelectionParameters.overrides[other]!!.trackIndices)
        // Each of the two mode assignments counted as one change.
        assertEquals(4, changes)
    }

    @Test
    fun id3CuesEndWhenLaterCuesArrive() {
        val adapter = Id3TrackAdapter(player, Tracks.Group(id3Group, true))
        adapter.onMetadata(Id3Entry("PRIV", null), 1.seconds)
        // A PRIV frame with no value adds no cue, so the track stays NONE.
        assertEquals(TextTrackReadyState.NONE, adapter.track.readyState)

        adapter.onMetadata(Id3Entry("TXXX", "a"), 5.seconds)
        assertEquals(TextTrackReadyState.LOADED, adapter.track.readyState)
        adapter.onMetadata(Id3Entry("TXXX", "b"), 5.seconds)
        adapter.onMetadata(Id3Entry("TXXX", "c"), 8.seconds)
        val inf = Double.POSITIVE_INFINITY
        // Cues sharing start 5 both end at 8, the next later start; the last cue stays open until
        // a later one arrives.
        assertEquals(listOf(5.0 to 8.0, 5.0 to 8.0, 8.0 to inf), times(adapter))

        // Out of order: a cue ends at the next one and ends the ones before it.
        adapter.onMetadata(Id3Entry("TXXX", "d"), 2.seconds)
        adapter.onMetadata(Id3Entry("TXXX", "e"), 6.seconds)
        // Inserting 2 gives it end 5, the next start; inserting 6 ends both cues at 5 there and
        // itself ends at 8.
        assertEquals(listOf(2.0 to 5.0, 5.0 to 6.0, 5.0 to 6.0, 6.0 to 8.0, 8.0 to inf), times(adapter))
    }

    @Test
    fun emsgAndTimecodeCues() {
        val emsg = EmsgTrackAdapter(player, Tracks.Group(TrackGroup("emsg", Format(id = "e")), false))
        emsg.onMetadata(EmsgEntry(2500), 10.seconds)
        // The emsg entry's 2500 acts as a duration in milliseconds: a cue from 10 to 12.5.
        assertEquals(listOf(10.0 to 12.5), times(emsg))
        assertEquals(TextTrackReadyState.LOADED, emsg.track.readyState)

        val timecode = TimecodeTrackAdapter(player, Tracks.Group(TrackGroup("tc", Format(id = "t")), false))
        timecode.onMetadata(TimecodeEntry(TimeCode(1, 2, 3, 4)), 7.seconds)
        val cue = timecode.track.cues.last()
        // Timecode cues have zero length at the sample time.
        assertEquals(7.0 to 7.0, cue.startTime to cue.endTime)
        // The cue data is the timecode as JSON.
        assertEquals("""{"hours":1,"minutes":2,"seconds":3,"frames":4}""", cue.data.toString())
        assertEquals(TextTrackReadyState.LOADED, timecode.track.readyState)
        assertThrows(IllegalStateException::class.java) {
            // A sample time of C.TIME_UNSET is refused.
            timecode.onMetadata(TimecodeEntry(TimeCode(0, 0, 0, 0)), C.TIME_UNSET.microseconds)
        }
    }
}
