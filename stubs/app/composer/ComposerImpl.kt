// Stand-in for the Compose runtime's ComposerImpl: with no slot table, it keeps the values that changed and
// changedInstance compare in call order, one slot each. A group's body may be skipped only while recomposing
// (after recompose()).
package app.composer

import android.content.Context

class ComposerImpl(override val context: Context) : Composer {
    override val shown = mutableListOf<Any>()
    private val slots = mutableListOf<Any?>()
    private var slot = 0
    var skipping = false
        private set
    var skippedGroups = 0
        private set

    /** Starts another pass over the same composition: slots are compared from the first again. */
    fun recompose() {
        slot = 0
        skipping = true
    }

    fun changed(value: Any?): Boolean = store(value) { it == value }

    fun changedInstance(value: Any?): Boolean = store(value) { it === value }

    private inline fun store(value: Any?, same: (Any?) -> Boolean): Boolean {
        val index = slot++
        if (index < slots.size) {
            if (same(slots[index])) return false
            slots[index] = value
        } else {
            slots += value
        }
        return true
    }

    fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping

    fun skipToGroupEnd() {
        // Only counts the skip; the slot index is not moved past the skipped group's values,
        // unlike Compose.
        skippedGroups++
    }
}
