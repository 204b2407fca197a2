/*
 * Checks how video and audio track adapters turn track enabling and target quality into Media3
 * track selection overrides on a shared Media3Player, and how the active quality follows the
 * playing format. The test group holds a main HD format, an SD format with id ":2" and a
 * trick-play format. Each test starts from a fresh player with no overrides.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import com.valsafen.android.internal.player.media3.Media3Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class MediaTrackAdapterTest {
    private val player = Media3Player()

    private fun format(id: String, label: String? = null, role: Int = 0) =
        Format(id = id, label = label, roleFlags = role)

    private val group = TrackGroup("v", format("1", "HD", C.ROLE_FLAG_MAIN), format(":2", "SD"), format("t", role = C.ROLE_FLAG_TRICK_PLAY))

    @Test
    fun videoTrackSelectsQualitiesAndFollowsPlayingFormat() {
        val adapter = VideoMediaTrack(player, Tracks.Group(group, false))
        val track = adapter.track
        // The trick-play format is left out of the qualities.
        assertEquals(listOf("1", ":2"), track.qualities.map { it.id })
        // Kind is "main" because a format carries the main role flag; the groups below without one
        // are "alternative".
        assertEquals("main", track.kind)

        // Enabling is one change: the player's selection is replaced only when the batch ends.
        player.batchTrackSelectionMutations {
            track.isEnabled = true
            assertTrue(player.trackSelectionParameters.overrides.isEmpty())
        }
        // The enable override lists all three indices, trick play included.
        assertEquals(TrackSelectionOverride(group, listOf(0, 1, 2)), player.trackSelectionParameters.overrides[group])
        track.setTargetQuality(track.qualities[1])
        // A target quality narrows the override to its own index, 1 for ":2".
        assertEquals(TrackSelectionOverride(group, listOf(1)), player.getVideoSelectionOverride())

        adapter.updateActiveQuality(Format(id = "2", label = "SD"))
        assertSame(track.qualities[1], track.activeQuality)
        // A playing format with id "2" resolves to quality ":2" whatever its label.
        adapter.updateActiveQuality(Format(id = "2", label = "other"))
        assertSame(track.qualities[1], track.activeQuality)
        adapter.updateActiveQuality(format("1"))
        // A new playing format moves the active quality to the matching existing quality object.
        assertSame(track.qualities[0], track.activeQuality)
    }

    @Test
    fun disablingClearsOnlyTheTracksOwnOverride() {
        val own = VideoMediaTrack(player, Tracks.Group(group, false))
        val otherGroup = TrackGroup("v2", format("9"))
        val other = VideoMediaTrack(player, Tracks.Group(otherGroup, false))
        assertEquals("alternative", other.track.kind)
        other.track.isEnabled = true

        own.track.isEnabled = false
        // Only the disabled track's override goes; the other group's override stays.
        assertEquals(TrackSelectionOverride(otherGroup, listOf(0)), player.getVideoSelectionOverride())

        other.track.isEnabled = false
        assertNull(player.getVideoSelectionOverride())
        // With no video track enabled, video is added to the disabled track types.
        assertEquals(setOf(C.TRACK_TYPE_VIDEO), player.trackSelectionParameters.disabledTrackTypes)
    }

    @Test
    fun targetsSetWhileDeselectedApplyWhenTheGroupGetsSelected() {
        val adapter = VideoMediaTrack(player, Tracks.Group(group, false))
        adapter.track.setTargetQuality(adapter.track.qualities[0])
        // The target is held while the group is not selected, so no override is written.
        assertNull(player.getVideoSelectionOverride())

        adapter.trackGroup = Tracks.Group(group, true)
        // Selecting the group applies the held target.
        assertEquals(TrackSelectionOverride(group, listOf(0)), player.getVideoSelectionOverride())
    }

    @Test
    fun audioTrackSelectsAndClearsItsOverride() {
        val audioGroup = TrackGroup("a", Format(id = "en"), Format(id = "en2"))
        val adapter = AudioTrackAdapter(player, Tracks.Group(audioGroup, false))
        val track = adapter.track
        assertEquals("alternative", track.kind)

        track.isEnabled = true
        // Enabling lists every format index and turns audio on.
        assertEquals(TrackSelectionOverride(audioGroup, listOf(0, 1)), player.audioSelectionOverride)
        assertTrue(player.audioEnabled)

        track.isEnabled = false
        assertNull(player.audioSelectionOverride)
        // Disabling the only audio track clears its override and disables the audio type.
        assertEquals(setOf(C.TRACK_TYPE_AUDIO), player.trackSelectionParameters.disabledTrackTypes)
    }
}
