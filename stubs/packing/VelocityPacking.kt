// Stand-in for Compose UI's float packing: two floats in one Long, x in the high half.
package packing

object VelocityPacking {
    @JvmStatic
    fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}
