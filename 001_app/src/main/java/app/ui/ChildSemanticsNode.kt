package app.ui

import app.list.ChildProperties
import app.modifier.ModifierNode

/** The node of [ChildSemanticsElement]: holds the properties its semantics are built from. */
class ChildSemanticsNode : ModifierNode() {
    /**
     * This must be assigned before its first read, otherwise UninitializedPropertyAccessException
     * is thrown.
     */
    lateinit var properties: ChildProperties
}
