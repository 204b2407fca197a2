// Stand-in for androidx.webkit's WebViewCompat.WebMessageListener: the app's handler of posted messages.
package messaging

import android.net.Uri
import android.webkit.WebView
import app.webmessage.ReplyProxyAdapter

fun interface WebMessageHandler {
    fun onPostMessage(view: WebView, message: WebMessageData, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: ReplyProxyAdapter)
}
