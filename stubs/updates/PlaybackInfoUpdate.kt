// Stand-in for Media3's playback-info update (reached under a renamed package): new info, the operations it
// acknowledges and any position discontinuity with its reason.
package updates

import player.PlaybackInfo

class PlaybackInfoUpdate(
    @JvmField val playbackInfo: PlaybackInfo,
    @JvmField val operationAcks: Int,
    @JvmField val positionDiscontinuity: Boolean,
    @JvmField val discontinuityReason: Int,
)
