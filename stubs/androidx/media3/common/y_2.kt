// Stand-in for Media3's MediaItem.LiveConfiguration under its obfuscated name: the target live offset,
// rebuilt from a Bundle by `b` (unset when absent).
package androidx.media3.common

import android.os.Bundle

class y_2(@JvmField val targetOffsetMs: Long) {
    companion object {
        const val TARGET_OFFSET_MS = "0"

        @JvmStatic
        fun b(bundle: Bundle) = y_2(bundle.getLong(TARGET_OFFSET_MS, C.TIME_UNSET))
    }
}
