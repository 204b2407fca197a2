// Stand-in for Media3's DataSpec (obfuscated u2.l_2): where and what to load.
package u2

import android.net.Uri

class l_2(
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
