package com.valsafen.android.ui

import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl
import com.valsafen.android.internal.player.track.mediatrack.VideoTrackImpl
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl

/**
 * The player UI's view of the SDK [player]: it keeps the audio track, video quality and subtitle
 * track chosen in the UI's menus and applies each choice to the SDK's tracks.
 */
class Player(val player: com.valsafen.android.api.player.Player?) {
    /** The chosen audio track is enabled, the other audio tracks are disabled. */
    var activeAudioTrack: MediaTrack? = null
        set(value) {
            field = value
            // Tracks that are not MediaTrackImpl are skipped and keep their state; identity, not
            // equals, picks the enabled track.
            for (track in audioTracks) (track as? MediaTrackImpl<*>)?.isEnabled = track === value
        }

    /** The single target quality of the video track that holds it; null clears the targets (automatic). */
    var targetVideoQuality: VideoQuality? = null
        set(value) {
            field = value
            // A quality that no video track holds changes nothing but is still stored; the other
            // tracks keep their existing targets.
            if (value == null) videoTracks.forEach { it.setTargetQuality(null) }
            else videoTracks.firstOrNull { value in it.qualities }?.setTargetQuality(value)
        }

    /** The chosen subtitle track is shown, the others are disabled; null disables them all. */
    var activeSubtitleTrack: TextTrack? = null
        set(value) {
            field = value
            for (track in subtitleTracks) {
                (track as? TextTrackImpl)?.mode = if (track === value) TextTrackMode.SHOWING else TextTrackMode.DISABLED
            }
        }

    // The choices the menus list.
    var audioTracks: List<MediaTrack> = emptyList()
    /**
     * The setters above apply choices only when assigned, so after replacing these lists the
     * active values must be assigned again.
     */
    var subtitleTracks: List<TextTrack> = emptyList()
    var videoTracks: List<VideoTrackImpl> = emptyList()
    var videoQualities: List<VideoQuality> = emptyList()
}
