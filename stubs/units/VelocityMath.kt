// Stand-in for Compose UI's Velocity value class: the x and y floats packed into one Long.
package units

object VelocityMath {
    @JvmStatic
    fun getX(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

    @JvmStatic
    fun getY(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())

    /**
     * Unrounded, unlike Compose's one decimal.
     */
    @JvmStatic
    fun describe(packed: Long): String = "(" + getX(packed) + ", " + getY(packed) + ") px/sec"
}
