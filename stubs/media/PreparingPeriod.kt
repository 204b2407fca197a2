// Stand-in for Media3's HLS media period as its sample stream wrappers report to it: the wrappers, how many
// are still preparing, the merged track groups and the period's callback.
package media

import androidx.media3.exoplayer.source.TrackGroupArray

class PreparingPeriod(@JvmField val streamWrappers: Array<SampleStreamGroup>, @JvmField val callback: Callback) {
    @JvmField
    var pendingPrepareCount = streamWrappers.size

    @JvmField
    var trackGroups: TrackGroupArray? = null

    interface Callback {
        fun onPrepared(period: PreparingPeriod)

        fun onContinueLoadingRequested(period: PreparingPeriod)
    }
}
