// Stand-in for Media3's ExoPlayer implementation (reached under a renamed package): the state a playback-info
// update is applied to. updatePlaybackInfo keeps the info and the discontinuity it is given; it notifies no one.
package player

import androidx.media3.common.C
import androidx.media3.common.Timeline

class PlayerImpl(@JvmField var playbackInfo: PlaybackInfo, @JvmField val mediaSourceHolders: List<MediaSourceHolder>) {
    @JvmField var pendingOperationAcks = 0
    @JvmField var pendingDiscontinuity = false
    @JvmField var pendingDiscontinuityReason = 0
    @JvmField var maskingWindowIndex = -1
    @JvmField var maskingWindowPositionMs = 0L
    @JvmField val period = Timeline.Period()
    @JvmField var reportedDiscontinuity = false
    @JvmField var reportedDiscontinuityReason = 0
    @JvmField var reportedPositionUs = C.TIME_UNSET

    fun updatePlaybackInfo(
        playbackInfo: PlaybackInfo,
        timelineChangeReason: Int,
        positionDiscontinuity: Boolean,
        discontinuityReason: Int,
        discontinuityWindowStartPositionUs: Long,
        seekMediaItemIndex: Int,
        repeatCurrentMediaItem: Boolean,
    ) {
        this.playbackInfo = playbackInfo
        reportedDiscontinuity = positionDiscontinuity
        reportedDiscontinuityReason = discontinuityReason
        reportedPositionUs = discontinuityWindowStartPositionUs
    }
}
