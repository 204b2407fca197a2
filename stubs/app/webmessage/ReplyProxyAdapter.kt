// Stand-in for androidx.webkit's JavaScript reply proxy: the app-side object over one boundary reply proxy.
package app.webmessage

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

class ReplyProxyAdapter(@JvmField val boundary: JsReplyProxyBoundaryInterface)
