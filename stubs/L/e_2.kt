// Stand-in for Compose foundation's bring-into-view responder (obfuscated L.e_2) of the scrollable
// node a.
package L

import app.dispatch.l_2
import r0.b_2

class e_2(@JvmField val a: l_2) {
    companion object {
        /** The provider's rectangle moved by the child's position in the node, or null with none. */
        @JvmStatic
        fun n0(requester: e_2, coordinates: L0.f0_2, provider: B7.b_2): b_2? = provider.a()?.e(coordinates.a)
    }
}
