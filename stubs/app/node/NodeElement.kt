// Stand-in for Compose UI's ModifierNodeElement: creates and updates its node, and describes itself to the
// inspector.
package app.node

import app.inspect.InspectorRecord
import app.modifier.ModifierNode

abstract class NodeElement {
    abstract fun create(): ModifierNode

    abstract fun update(node: ModifierNode)

    abstract fun inspectableProperties(inspectorInfo: InspectorRecord)
}
