package com.valsafen.android.ui

import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.api.player.track.texttrack.TextTrack

/**
 * The player UI's view of the SDK [player]: it keeps the audio track, video quality and subtitle
 * track chosen in the UI's menus.
 */
class Player(val player: com.valsafen.android.api.player.Player?) {
    var activeAudioTrack: MediaTrack? = null
    var targetVideoQuality: VideoQuality? = null
    var activeSubtitleTrack: TextTrack? = null

    // The choices the menus list.
    var audioTracks: List<MediaTrack> = emptyList()
    var subtitleTracks: List<TextTrack> = emptyList()
    var videoQualities: List<VideoQuality> = emptyList()
}
