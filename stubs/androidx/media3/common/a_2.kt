// Stand-in for Media3's AdPlaybackState.AdGroup under its obfuscated name: the group's time, rebuilt from a
// Bundle by `a`.
package androidx.media3.common

import android.os.Bundle

class a_2(@JvmField val timeUs: Long) {
    companion object {
        const val TIME_US = "0"

        @JvmStatic
        fun a(bundle: Bundle) = a_2(bundle.getLong(TIME_US))
    }
}
