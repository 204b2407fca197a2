// Stand-in for androidx.core's AccessibilityNodeInfoCompat (no member is called).
package accessibility

class NodeInfo
