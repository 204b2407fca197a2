// Stand-in for Media3's DrmSessionEventListener, with the callbacks under the names the code gives them.
package drm

import androidx.media3.exoplayer.source.D

interface DrmEventListener {
    fun onLoadStarted(windowIndex: Int, mediaPeriodId: D?)

    fun onLoadError(windowIndex: Int, mediaPeriodId: D?, error: Exception?)

    fun onLoadStarted2(windowIndex: Int, mediaPeriodId: D?)

    fun onLoadCompleted(windowIndex: Int, mediaPeriodId: D?)
}
