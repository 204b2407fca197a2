// Stand-in for Media3's androidx.media3.exoplayer.source.SequenceableLoader.
package androidx.media3.exoplayer.source

import androidx.media3.exoplayer.LoadingInfo

interface SequenceableLoader {
    fun getBufferedPositionUs(): Long

    fun getNextLoadPositionUs(): Long

    fun isLoading(): Boolean

    /** Returns whether a load was started. */
    fun continueLoading(loadingInfo: LoadingInfo): Boolean

    fun reevaluateBuffer(positionUs: Long)

    fun interface Callback<T : SequenceableLoader> {
        fun onContinueLoadingRequested(source: T)
    }
}
