// Stand-in for a text link span (reached under a renamed package): the URL a span of text links to.
package text

class LinkSpan(val url: String) {
    companion object {
        const val KEY_URL = "0"
    }
}
