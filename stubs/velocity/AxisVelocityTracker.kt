// Stand-in for Compose UI's one-axis velocity tracker: the velocity from the first to the last data point
// added, in units per second, within the given limit.
package velocity

class AxisVelocityTracker {
    private val points = ArrayList<Pair<Long, Float>>()

    fun addDataPoint(timeMillis: Long, dataPoint: Float) {
        points.add(timeMillis to dataPoint)
    }

    fun calculateVelocity(maximumVelocity: Float): Float {
        if (points.size < 2) return 0f
        val (startTime, start) = points.first()
        val (endTime, end) = points.last()
        if (endTime == startTime) return 0f
        // Only the end points count, unlike Compose.
        return ((end - start) * 1000f / (endTime - startTime)).coerceIn(-maximumVelocity, maximumVelocity)
    }
}
