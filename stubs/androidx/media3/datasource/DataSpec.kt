// Stand-in for Media3's DataSpec: where and what to load.
package androidx.media3.datasource

import android.net.Uri

class DataSpec(
    @JvmField val uri: Uri,
    @JvmField val uriPositionOffset: Long,
    @JvmField val httpMethod: Int,
    @JvmField val httpBody: ByteArray?,
    @JvmField val httpRequestHeaders: Map<String, String>,
    @JvmField val position: Long,
    @JvmField val length: Long,
    @JvmField val key: String?,
    @JvmField val flags: Int,
    @JvmField val customData: Any?,
)
