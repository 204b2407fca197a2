package com.valsafen.android.internal.upstream

/** Keeps the bandwidth samples of loaded chunks: the bytes and time summed, and the last estimate. */
class BandwidthEstimator {
    var totalBytes = 0L
        private set
    var totalElapsedMs = 0L
        private set
    var bitrateEstimate = 0L
        private set

    companion object {
        @JvmStatic
        fun notifySample(estimator: BandwidthEstimator, elapsed: Int, bytes: Long, bitrate: Long) {
            estimator.totalBytes += bytes
            // The Int elapsed is summed into a Long.
            estimator.totalElapsedMs += elapsed
            // Unlike the totals, the estimate is replaced, not summed: the last sample's bitrate
            // wins.
            estimator.bitrateEstimate = bitrate
        }
    }
}
