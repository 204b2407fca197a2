// Stand-in for androidx.core's framework node provider bridge: keeps the compat provider it serves.
package accessibility

open class NodeProviderBridge(@JvmField val owner: Any)
