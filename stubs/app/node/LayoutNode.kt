// Stand-in for Compose UI's LayoutNode: lays out nothing; it counts the semantics invalidations asked of it.
package app.node

class LayoutNode {
    var semanticsInvalidations = 0
        private set

    fun invalidateSemantics() {
        semanticsInvalidations++
    }

    /** The other invalidations asked of it through L0.l_2, in order. */
    val invalidations = mutableListOf<String>()

    fun F() {
        invalidations += "F"
    }

    fun E() {
        invalidations += "E"
    }
}
