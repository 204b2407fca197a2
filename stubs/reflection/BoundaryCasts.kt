// Stand-in for androidx.webkit's boundary reflection helper: views an invocation handler as a boundary
// interface through a dynamic proxy (null stays null).
package reflection

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object BoundaryCasts {
    @JvmStatic
    fun castToSuppLibClass(type: Class<*>, handler: InvocationHandler?): Any? =
        handler?.let { type.cast(Proxy.newProxyInstance(BoundaryCasts::class.java.classLoader, arrayOf(type), it)) }
}
