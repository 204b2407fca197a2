/*
 * Tests ChildSemanticsElement as a node element. The node it creates holds its properties, and an
 * update swaps them in and invalidates the attached layout node's semantics once. Inspection
 * reports the name and properties, and equality follows the identity of the properties object.
 */
package app.ui

import app.inspect.InspectorRecord
import app.list.ChildProperties
import app.node.LayoutNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ChildSemanticsElementTest {
    @Test
    fun createsUpdatesAndDescribesItsNode() {
        val first = ChildProperties()
        val node = ChildSemanticsElement(first).create() as ChildSemanticsNode
        assertSame(first, node.properties)

        val layoutNode = LayoutNode()
        // A layout node is attached first so that the invalidation triggered by update() can be
        // counted.
        node.layoutNode = layoutNode
        val second = ChildProperties()
        ChildSemanticsElement(second).update(node)
        assertSame(second, node.properties)
        assertEquals(1, layoutNode.semanticsInvalidations)

        val inspector = InspectorRecord()
        ChildSemanticsElement(second).inspectableProperties(inspector)
        assertEquals("childSemantics", inspector.name)
        assertEquals(mapOf<String, Any?>("properties" to second), inspector.values)
    }

    @Test
    fun equalsByPropertiesIdentity() {
        val properties = ChildProperties()
        assertEquals(ChildSemanticsElement(properties), ChildSemanticsElement(properties))
        assertEquals(ChildSemanticsElement(properties).hashCode(), ChildSemanticsElement(properties).hashCode())
        // Two separately created ChildProperties make unequal elements, and an element never
        // equals a bare properties object.
        assertNotEquals(ChildSemanticsElement(properties), ChildSemanticsElement(ChildProperties()))
        assertNotEquals(ChildSemanticsElement(properties), properties)
    }
}
