// Stand-in for Media3's androidx.media3.exoplayer.source.SequenceableLoader.
package androidx.media3.exoplayer.source

import x2.Q

interface SequenceableLoader {
    fun getBufferedPositionUs(): Long

    fun getNextLoadPositionUs(): Long

    fun isLoading(): Boolean

    /** Returns whether a load was started. */
    fun continueLoading(loadingInfo: Q): Boolean

    fun reevaluateBuffer(positionUs: Long)

    fun interface Callback<T : SequenceableLoader> {
        fun onContinueLoadingRequested(source: T)
    }
}
