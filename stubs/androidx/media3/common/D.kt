// Stand-in for Media3's MediaItem.SubtitleConfiguration under its obfuscated name: uri (a), MIME type (b),
// language (c), selection flags (d), role flags (e), label (f) and id (g) from its builder C_2; h to n are
// their Bundle keys.
package androidx.media3.common

import android.net.Uri

class D(builder: C_2) {
    @JvmField val a: Uri? = builder.a
    @JvmField val b: String? = builder.b
    @JvmField val c: String? = builder.c
    @JvmField val d: Int = builder.d
    @JvmField val e: Int = builder.e
    @JvmField val f: String? = builder.f
    @JvmField val g: String? = builder.g

    companion object {
        const val h = "0"
        const val i = "1"
        const val j = "2"
        const val k = "3"
        const val l = "4"
        const val m = "5"
        const val n = "6"
    }
}
