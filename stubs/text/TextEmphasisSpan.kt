// Stand-in for Media3's TextEmphasisSpan (reached under a renamed package): emphasis mark shape, fill and colour.
package text

class TextEmphasisSpan(val shape: Int, val fill: Int, val color: Int) {
    companion object {
        const val KEY_SHAPE = "0"
        const val KEY_FILL = "1"
        const val KEY_COLOR = "2"
    }
}
