// Stand-in for androidx.webkit's peer factory: makes the reply proxy adapter for a boundary reply proxy.
package peers

import app.webmessage.ReplyProxyAdapter
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

class PeerFactory(private val target: Any, @JvmField val kind: Int) : Callable<Any> {
    override fun call(): Any = ReplyProxyAdapter(target as JsReplyProxyBoundaryInterface)
}
