// Stand-in for Compose foundation's bring-into-view node of a scrollable container (obfuscated
// app.dispatch.l_2): d gives the focused child's bounds, e queues the pending requests, f is set
// while the focused child is followed, g is the viewport size (width in the high half, height in
// the low).
package app.dispatch

import packing.VelocityPacking
import r0.b_2
import units.VelocityMath

class l_2(@JvmField val d: () -> b_2?, @JvmField var g: Long, vararg requests: g_2) {
    @JvmField val e = Queue(Vector(arrayOf(*requests), requests.size))

    @JvmField var f = false

    /**
     * The offset (x in the high half, y in the low) that moves [rect], seen from [origin], fully
     * into a viewport of [size], as far as it fits.
     */
    fun q0(rect: b_2, size: Long, origin: Long): Long {
        val seen = rect.e(origin xor SIGNS)
        val dx = SPEC.a(seen.left, seen.right - seen.left, (size ushr 32).toInt().toFloat())
        val dy = SPEC.a(seen.top, seen.bottom - seen.top, size.toInt().toFloat())
        return VelocityPacking.pack(dx, dy)
    }

    class Queue(@JvmField val a: Vector)

    /** The first [c] items of [a]; k removes the item at an index and returns it. */
    class Vector(@JvmField var a: Array<Any?>, @JvmField var c: Int) {
        fun k(index: Int): Any? {
            val item = a[index]
            System.arraycopy(a, index + 1, a, index, c - index - 1)
            a[--c] = null
            return item
        }
    }

    companion object {
        private val SIGNS = 0x8000000080000000UL.toLong()

        private val SPEC = object : d_2 {}

        /**
         * Whether [bounds] show fully; mask bit 1 takes the viewport size for [size], bit 2 the
         * zero offset for [origin].
         */
        @JvmStatic
        fun o0(node: l_2, bounds: b_2, size: Long, origin: Long, mask: Int): Boolean {
            val offset = node.q0(bounds, if (mask and 1 != 0) node.g else size, if (mask and 2 != 0) 0L else origin)
            return VelocityMath.getX(offset) == 0f && VelocityMath.getY(offset) == 0f
        }

        /**
         * The vertical distance that brings the focused child (while followed) or else the first
         * queued request into view; a [size] of 0 takes the viewport size.
         */
        @JvmStatic
        fun n0(node: l_2, spec: d_2, size: Long): Float {
            val first = if (node.e.a.c > 0) node.e.a.a[0] as g_2 else null
            val bounds = (if (node.f) node.d() else null) ?: first?.a?.invoke() ?: return 0f
            val height = (if (size == 0L) node.g else size).toInt().toFloat()
            return spec.a(bounds.top, bounds.bottom - bounds.top, height)
        }
    }
}
