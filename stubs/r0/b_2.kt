// Stand-in for Compose UI's Rect (obfuscated r0.b_2): its left, top, right and bottom edges.
package r0

import units.VelocityMath

data class b_2(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    /** The rectangle moved by an offset packed as Compose packs it: x in the high half, y in the low. */
    fun e(offset: Long): b_2 {
        val x = VelocityMath.getX(offset)
        val y = VelocityMath.getY(offset)
        return b_2(left + x, top + y, right + x, bottom + y)
    }
}
