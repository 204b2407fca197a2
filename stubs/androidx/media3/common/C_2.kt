// Stand-in for Media3's MediaItem.SubtitleConfiguration.Builder under its obfuscated name: the values D is built from.
package androidx.media3.common

import android.net.Uri

class C_2 {
    @JvmField var a: Uri? = null
    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d = 0
    @JvmField var e = 0
    @JvmField var f: String? = null
    @JvmField var g: String? = null
}
