/*
 * Builds a VideoTrackImpl from a media3 video group and drives the player's video selection.
 * Trick-play formats are dropped, each remaining format becomes one VideoQualityImpl, and the
 * track's id, label, language and playout type come from the first remaining format.
 * applySelection either enables video with an override for the target indices, or clears the
 * player's video override when that override belongs to this track. updateEnabledState also copies
 * fresh format fields into the existing qualities, pairing them by position.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.media3.formats
import com.valsafen.android.internal.player.track.mediatrack.VideoTrackImpl
import com.valsafen.android.internal.player.track.mediatrack.quality.VideoQualityImpl
import com.valsafen.android.internal.player.track.nextTrackUid

internal class VideoMediaTrack(
    player: Media3Player,
    trackGroup: Tracks.Group
) : AbstractMediaTrack<VideoQuality>(player, trackGroup) {

    override val track: VideoTrackImpl

    init {
        val formats = mediaTrackGroup.formats.filter {
            // Skip trick-play formats
            (it.roleFlags and C.ROLE_FLAG_TRICK_PLAY) == 0
        }

        // Requires at least one non-trick-play format, since first() throws on an empty list.
        val selectedFormat = formats.first()


        val qualities = formats.map {
            VideoQualityImpl(
                it.id ?: "",
                nextQualityId(),
                it.label,
                it.bitrate.toLong(),
                it.codecs,
                it.width,
                it.height,
                it.frameRate.toDouble(),
                0.0
            )
        }

        // "main" only when the format carries ROLE_FLAG_MAIN; any other role gives "alternative".
        val playoutType = if ((selectedFormat.roleFlags and C.ROLE_FLAG_MAIN) != 0) "main"
            else "alternative"

        track = VideoTrackImpl(
            selectedFormat.id,
            nextTrackUid(),
            selectedFormat.label,
            selectedFormat.language,
            playoutType,
            qualities,
            adapter = this
        )
    }

    override fun applySelection() {
        if (isEnabled) {
            // Both mutations go into one batch, so enabling video and setting the override are
            // applied together.
            player.batchTrackSelectionMutations {
                player.setVideoEnabled(true)
                player.setVideoSelectionOverride(TrackSelectionOverride(mediaTrackGroup, targetQualityIndices))
            }
        } else {
            val override = player.getVideoSelectionOverride()
            // Disabling acts only when the current override targets this group, or, if there is
            // none, when this group is selected, so another track's selection is left alone.
            if (matchesOverride(override)) {
                player.batchTrackSelectionMutations {
                    player.setVideoEnabled(false)
                    player.setVideoSelectionOverride(null)
                }
            }
        }
    }

    override fun updateEnabledState() {
        super.updateEnabledState()
        // The filter matches init, so index i of the qualities lines up with index i of the
        // formats.
        val formats = mediaTrackGroup.formats.filter {
            // Skip trick-play formats
            (it.roleFlags and C.ROLE_FLAG_TRICK_PLAY) == 0
        }
        track.qualities.forEachIndexed { index, quality ->
            val format = formats[index]
            val videoQuality = quality as VideoQualityImpl
            videoQuality.update(
                format.id ?: videoQuality.id,
                format.label,
                format.bitrate.toLong(),
                format.codecs,
                format.width,
                format.height,
                format.frameRate.toDouble()
            )
        }
    }
}
