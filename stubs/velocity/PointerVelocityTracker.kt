// Stand-in for Compose UI's VelocityTracker: one tracker per axis.
package velocity

class PointerVelocityTracker(@JvmField val kind: Int) {
    @JvmField
    val xTracker = AxisVelocityTracker()

    @JvmField
    val yTracker = AxisVelocityTracker()
}
