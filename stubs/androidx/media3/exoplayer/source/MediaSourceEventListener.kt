// Stand-in for Media3's androidx.media3.exoplayer.source.MediaSourceEventListener and its
// EventDispatcher: no listener is ever added here, so the load events it is given go nowhere.
package androidx.media3.exoplayer.source

import androidx.media3.common.Format
import java.io.IOException

interface MediaSourceEventListener {
    class EventDispatcher {
        fun loadCompleted(
            loadEventInfo: LoadEventInfo, dataType: Int, trackType: Int, trackFormat: Format?,
            trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeUs: Long, mediaEndTimeUs: Long,
        ) {}

        fun loadCanceled(
            loadEventInfo: LoadEventInfo, dataType: Int, trackType: Int, trackFormat: Format?,
            trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeUs: Long, mediaEndTimeUs: Long,
        ) {}

        fun loadError(
            loadEventInfo: LoadEventInfo, dataType: Int, trackType: Int, trackFormat: Format?,
            trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeUs: Long, mediaEndTimeUs: Long,
            error: IOException, wasCanceled: Boolean,
        ) {}
    }
}
