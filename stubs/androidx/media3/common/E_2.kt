// Stand-in for Media3's MediaItem under its obfuscated name: the media id, rebuilt from a Bundle by `a`;
// `g` is the empty item.
package androidx.media3.common

import android.os.Bundle

class E_2(@JvmField val mediaId: String) {
    companion object {
        const val MEDIA_ID = "0"

        @JvmField
        val g = E_2("")

        @JvmStatic
        fun a(bundle: Bundle) = E_2(bundle.getString(MEDIA_ID, ""))
    }
}
