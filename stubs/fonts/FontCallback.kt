// Stand-in for AndroidX Core's font callback (reached under a renamed package): takes a retrieved font.
package fonts

import android.graphics.Typeface

fun interface FontCallback {
    fun onFontRetrieved(typeface: Typeface)
}
