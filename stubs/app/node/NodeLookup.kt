// Stand-in for Compose UI's requireLayoutNode: the layout node a modifier node is attached to.
package app.node

import app.modifier.ModifierNode

object NodeLookup {
    fun requireLayoutNode(node: ModifierNode): LayoutNode =
        checkNotNull(node.layoutNode) { "the modifier node is not attached to a layout node" }
}
