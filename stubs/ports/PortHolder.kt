// Stand-in for androidx.webkit's message port implementation: the app-side port over one boundary port.
package ports

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

class PortHolder(@JvmField val kind: Int, flag: Boolean) {
    @JvmField
    var port: WebMessagePortBoundaryInterface? = null
}
