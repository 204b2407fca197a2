/*
 * Wraps one Media3 audio track group as a public audio track whose qualities mirror the group's
 * formats. The init block builds one quality per format and takes the track's own id, label,
 * language and role from the first format. applySelection pushes the enabled state into the player
 * as an audio-enabled flag plus a selection override. updateEnabledState lets the base class
 * update first, then refreshes every quality from the group's current formats.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.media3.formats
import com.valsafen.android.internal.player.track.mediatrack.AudioTrackImpl
import com.valsafen.android.internal.player.track.mediatrack.quality.AudioQualityImpl
import com.valsafen.android.internal.player.track.nextTrackUid

internal class AudioTrackAdapter(player: Media3Player, trackGroup: Tracks.Group) : AbstractMediaTrack<AudioQuality>(player, trackGroup) {

    override val track: AudioTrackImpl

    init {
        val audioGroup = mediaTrackGroup
        val audioFormats = audioGroup.formats
        val format = audioFormats[0]
        // Quality i is built from format i. updateEnabledState relies on this order when it reads
        // getFormat(index) for each quality.
        val qualities = audioGroup.formats.map { qualityFormat ->
            AudioQualityImpl(
                id = qualityFormat.id ?: "",
                uid = nextQualityId(),
                label = qualityFormat.label,
                bandwidth = qualityFormat.bitrate,
                codecs = qualityFormat.codecs,
                averageBandwidth = qualityFormat.averageBitrate,
                peakBandwidth = qualityFormat.averageBitrate
            )
        }
        // Role is "main" only when the ROLE_FLAG_MAIN bit is set; for example, roleFlags carrying
        // just ROLE_FLAG_ALTERNATE gives "alternative".
        val track = AudioTrackImpl(
            id = format.id,
            uid = nextTrackUid(),
            label = format.label,
            language = format.language,
            role = if (format.roleFlags and C.ROLE_FLAG_MAIN != 0) "main" else "alternative",
            qualities = qualities,
            adapter = this
        )
        this.track = track
    }

    override fun applySelection() {
        if (isEnabled) {
            // Both changes go in one batch, so the player applies the enabled flag and the
            // override together.
            player.runInBatch {
                player.audioEnabled = true
                player.audioSelectionOverride = TrackSelectionOverride(mediaTrackGroup, targetQualityIndices)
            }
        } else {
            // The override is cleared only when it belongs to this group, so disabling this track
            // leaves another audio track's selection in place.
            if (matchesOverride(player.audioSelectionOverride)) {
                player.runInBatch {
                    player.audioEnabled = false
                    player.audioSelectionOverride = null
                }
            }
        }
    }

    override fun updateEnabledState() {
        super.updateEnabledState()

        // This writes over the existing quality objects rather than rebuilding them. A format
        // without an id keeps the quality's previous id.
        track.qualities.forEachIndexed { index, quality ->
            val format = mediaTrackGroup.getFormat(index)
            (quality as AudioQualityImpl).update(
                id = format.id ?: quality.id,
                label = format.label,
                bandwidth = format.bitrate,
                codecs = format.codecs,
                averageBandwidth = format.averageBitrate,
                peakBandwidth = format.averageBitrate
            )
        }
    }
}
