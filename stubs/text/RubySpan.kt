// Stand-in for Media3's RubySpan (reached under a renamed package): ruby text and its position over a span.
package text

class RubySpan(val text: String, val position: Int) {
    companion object {
        const val KEY_TEXT = "0"
        const val KEY_POSITION = "1"
    }
}
