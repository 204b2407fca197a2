// Stand-in for Media3's androidx.media3.exoplayer.source.LoadEventInfo.
package androidx.media3.exoplayer.source

import android.net.Uri
import u2.l_2

class LoadEventInfo(
    @JvmField val loadTaskId: Long,
    @JvmField val dataSpec: l_2,
    @JvmField val uri: Uri?,
    @JvmField val responseHeaders: Map<String, List<String>>,
    @JvmField val elapsedRealtimeMs: Long,
    @JvmField val loadDurationMs: Long,
    @JvmField val bytesLoaded: Long,
)
