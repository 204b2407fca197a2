// Stand-in for Compose UI's node helpers reached as L0.l_2: s gives the layout node a modifier node
// is attached to; k asks that layout node to redraw, kept as the invalidation "draw".
package L0

import app.modifier.ModifierNode
import app.node.LayoutNode
import app.node.NodeLookup

object l_2 {
    @JvmStatic
    fun s(node: ModifierNode): LayoutNode = NodeLookup.requireLayoutNode(node)

    @JvmStatic
    fun k(node: ModifierNode) {
        NodeLookup.requireLayoutNode(node).invalidations += "draw"
    }
}
