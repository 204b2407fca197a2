// Stand-in for Media3's span-to-Bundle helper (reached under a renamed package): a span's range, flags,
// type code and data as a Bundle.
package text

import android.os.Bundle
import android.text.Spanned

object SpanBundles {
    const val START = "0"
    const val END = "1"
    const val FLAGS = "2"
    const val TYPE = "3"
    const val DATA = "4"

    @JvmStatic
    fun toBundle(spanned: Spanned, span: Any, type: Int, data: Bundle?): Bundle {
        val bundle = Bundle()
        bundle.putInt(START, spanned.getSpanStart(span))
        bundle.putInt(END, spanned.getSpanEnd(span))
        bundle.putInt(FLAGS, spanned.getSpanFlags(span))
        bundle.putInt(TYPE, type)
        if (data != null) {
            bundle.putBundle(DATA, data)
        }
        return bundle
    }
}
