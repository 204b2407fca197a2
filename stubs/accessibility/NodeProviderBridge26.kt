// Stand-in for androidx.core's API 26 framework node provider bridge.
package accessibility

class NodeProviderBridge26(owner: Any) : NodeProviderBridge(owner)
