// Stand-in for Media3's DrmSessionEventListener, with the callbacks under the names the code gives them.
package drm

import androidx.media3.exoplayer.source.MediaSource

interface DrmEventListener {
    fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?)

    fun onLoadError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, error: Exception?)

    fun onLoadStarted2(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?)

    fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?)
}
