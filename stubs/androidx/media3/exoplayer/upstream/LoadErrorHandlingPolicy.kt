// Stand-in for Media3's LoadErrorHandlingPolicy.
package androidx.media3.exoplayer.upstream

import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import java.io.IOException

interface LoadErrorHandlingPolicy {
    // Stand-in for Media3's LoadErrorHandlingPolicy.LoadErrorInfo.
    class LoadErrorInfo(
        @JvmField val loadEventInfo: LoadEventInfo,
        @JvmField val mediaLoadData: MediaLoadData,
        @JvmField val exception: IOException,
        @JvmField val errorCount: Int,
    )

    /** The delay before a retry, or C.TIME_UNSET for none. */
    fun getRetryDelayMsFor(loadErrorInfo: LoadErrorInfo): Long

    fun onLoadTaskConcluded(loadTaskId: Long)
}
