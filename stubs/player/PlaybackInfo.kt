// Stand-in for Media3's PlaybackInfo (reached under a renamed package): the timeline, the playing period and
// its start and current positions.
package player

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId

class PlaybackInfo(
    @JvmField val timeline: Timeline,
    @JvmField val periodId: MediaPeriodId,
    @JvmField val startPositionUs: Long,
    @JvmField val positionUs: Long,
)
