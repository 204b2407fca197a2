// Stand-in for Compose UI's Modifier.Node: a node of a modifier element, attached to a layout node or not.
package app.modifier

import app.node.LayoutNode

abstract class ModifierNode {
    var layoutNode: LayoutNode? = null
}
