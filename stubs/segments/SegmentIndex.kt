// Stand-in for a Media3 segment index interface (reached under a renamed package), with the members under
// the names the code gives them.
package segments

import androidx.media3.exoplayer.dash.manifest.RangedUri

interface SegmentIndex {
    fun getPeer(mAddress: Long): RangedUri?

    fun getStartOffset(adPodIndex: Long, timeUs: Long): Long

    fun getOffset(adPodIndex: Long): Long

    fun getTimeoutMs(adMediaPeriodsLength: Long, contentDuration: Long): Long

    fun getDuration(adPodIndex: Long, dur: Long): Long

    fun getDurationUs(dur: Long, timeoutUs: Long): Long

    fun getPositionUs(position: Long, duration: Long): Long

    fun getBufferedPositionUs(): Long

    fun getSpeed(bufferedPositionUs: Long): Long

    fun isEnabled(): Boolean
}
