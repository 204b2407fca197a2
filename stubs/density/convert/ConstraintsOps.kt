// Stand-in for Compose UI's Constraints operations. Constraints are packed in a Long, 16 bits each: min width,
// max width, min height, max height, from the low bits up; INFINITY marks an unbounded maximum.
package density.convert

object ConstraintsOps {
    /**
     * Compose's Infinity is Int.MAX_VALUE; here a finite maximum of 65535 reads as unbounded.
     */
    const val INFINITY = 0xFFFF

    fun of(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        minWidth.toLong() or (maxWidth.toLong() shl 16) or (minHeight.toLong() shl 32) or (maxHeight.toLong() shl 48)

    fun minWidth(constraints: Long) = (constraints and 0xFFFF).toInt()

    fun maxWidth(constraints: Long) = ((constraints ushr 16) and 0xFFFF).toInt()

    fun minHeight(constraints: Long) = ((constraints ushr 32) and 0xFFFF).toInt()

    fun maxHeight(constraints: Long) = ((constraints ushr 48) and 0xFFFF).toInt()

    /** Grows (or, negative, shrinks) the bounds by [horizontal] and [vertical], never below zero. */
    fun offset(horizontal: Int, vertical: Int, constraints: Long): Long {
        val minWidth = (minWidth(constraints) + horizontal).coerceAtLeast(0)
        val minHeight = (minHeight(constraints) + vertical).coerceAtLeast(0)
        return of(
            minWidth,
            grow(maxWidth(constraints), horizontal, minWidth),
            minHeight,
            grow(maxHeight(constraints), vertical, minHeight),
        )
    }

    private fun grow(max: Int, by: Int, min: Int) = if (max == INFINITY) max else (max + by).coerceAtLeast(min)
}
