// Stand-in for Media3's androidx.media3.exoplayer.source.LoadEventInfo.
package androidx.media3.exoplayer.source

import android.net.Uri
import androidx.media3.datasource.DataSpec

class LoadEventInfo(
    @JvmField val loadTaskId: Long,
    @JvmField val dataSpec: DataSpec,
    @JvmField val uri: Uri?,
    @JvmField val responseHeaders: Map<String, List<String>>,
    @JvmField val elapsedRealtimeMs: Long,
    @JvmField val loadDurationMs: Long,
    @JvmField val bytesLoaded: Long,
)
