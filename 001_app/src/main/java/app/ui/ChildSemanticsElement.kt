/*
 * A modifier element that hands a ChildProperties object to a ChildSemanticsNode. create builds a
 * node holding the object. update swaps it into an existing node and invalidates that node's
 * semantics so the new properties take effect. Equality compares the properties by identity, so an
 * equal but distinct object counts as a change.
 */
package app.ui

import app.inspect.InspectorRecord

import app.list.ChildProperties

import app.modifier.ModifierNode

import app.node.NodeElement
import app.node.NodeLookup

class ChildSemanticsElement(
    val properties: ChildProperties,
) : NodeElement() {

    override fun create(): ModifierNode {
        val node = ChildSemanticsNode()
        node.properties = properties
        return node
    }

    override fun update(node: ModifierNode) {
        (node as ChildSemanticsNode).properties = properties
        NodeLookup.requireLayoutNode(node).invalidateSemantics()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ChildSemanticsElement && properties === other.properties)
    }

    override fun hashCode(): Int = properties.hashCode()

    override fun inspectableProperties(inspectorInfo: InspectorRecord) {
        inspectorInfo.name = "childSemantics"
        inspectorInfo.values.add(properties, "properties")
    }
}
