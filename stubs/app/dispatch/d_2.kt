// Stand-in for Compose foundation's BringIntoViewSpec (obfuscated app.dispatch.d_2): how far a
// container scrolls to show an item.
package app.dispatch

interface d_2 {
    /**
     * The distance that brings an item at [offset] of [size] into a container of [containerSize]:
     * 0 when it shows, or when it is larger and covers the container; else the shorter move.
     */
    fun a(offset: Float, size: Float, containerSize: Float): Float {
        val trailing = offset + size
        return when {
            offset >= 0 && trailing <= containerSize -> 0f
            offset < 0 && trailing > containerSize -> 0f
            offset < 0 -> maxOf(offset, trailing - containerSize)
            else -> minOf(offset, trailing - containerSize)
        }
    }
}
