// Stand-in for Compose UI's PointerInputChange: a pointer's current and previous state.
package pointer

class PointerChange(
    @JvmField val id: Long,
    @JvmField val uptime: Long,
    @JvmField val position: Long,
    @JvmField val down: Boolean,
    @JvmField val pressure: Float,
    @JvmField val previousUptime: Long,
    @JvmField val previousPosition: Long,
    @JvmField val previousDown: Boolean,
    @JvmField val type: Int,
    @JvmField val history: List<Any>?,
    @JvmField val scrollDelta: Long,
    @JvmField val originalPosition: Long
)
