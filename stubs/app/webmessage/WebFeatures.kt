// Stand-in for androidx.webkit's internal WebView feature list: a feature is supported when the WebView
// reports it, here when its name is in supported.
package app.webmessage

object WebFeatures {
    @JvmField
    val supported = HashSet<String>()

    @JvmField
    val messagePayload = Feature("WEB_MESSAGE_ARRAY_BUFFER")

    class Feature(private val name: String) {
        fun isSupported(): Boolean = name in supported
    }
}
