// Stand-in for Media3's androidx.media3.exoplayer.source.MediaSourceEventListener and its
// EventDispatcher, which hands load events to the listeners added to it.
package androidx.media3.exoplayer.source

import androidx.media3.common.Format
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

interface MediaSourceEventListener {
    fun onLoadCompleted(loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {}

    fun onLoadCanceled(loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {}

    fun onLoadError(loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {}

    class EventDispatcher {
        private val listeners = CopyOnWriteArrayList<MediaSourceEventListener>()

        fun addEventListener(listener: MediaSourceEventListener) {
            listeners += listener
        }

        fun loadCompleted(
            loadEventInfo: LoadEventInfo, dataType: Int, trackType: Int, trackFormat: Format?,
            trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeUs: Long, mediaEndTimeUs: Long,
        ) {
            val data = MediaLoadData(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, mediaStartTimeUs, mediaEndTimeUs)
            listeners.forEach { it.onLoadCompleted(loadEventInfo, data) }
        }

        fun loadCanceled(
            loadEventInfo: LoadEventInfo, dataType: Int, trackType: Int, trackFormat: Format?,
            trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeUs: Long, mediaEndTimeUs: Long,
        ) {
            val data = MediaLoadData(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, mediaStartTimeUs, mediaEndTimeUs)
            listeners.forEach { it.onLoadCanceled(loadEventInfo, data) }
        }

        fun loadError(
            loadEventInfo: LoadEventInfo, dataType: Int, trackType: Int, trackFormat: Format?,
            trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeUs: Long, mediaEndTimeUs: Long,
            error: IOException, wasCanceled: Boolean,
        ) {
            val data = MediaLoadData(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, mediaStartTimeUs, mediaEndTimeUs)
            listeners.forEach { it.onLoadError(loadEventInfo, data, error, wasCanceled) }
        }
    }
}
