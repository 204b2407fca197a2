// Stand-in for Compose UI's internal pointer input event data: one pointer's sample in an event, positions
// packed as offsets.
package pointer

class PointerSample(
    @JvmField val id: Long,
    @JvmField val uptime: Long,
    @JvmField val screenPosition: Long,
    @JvmField val position: Long,
    @JvmField val down: Boolean,
    @JvmField val pressure: Float = 1f,
    @JvmField val type: Int = 1,
    @JvmField val history: List<Any>? = null,
    @JvmField val scrollDelta: Long = 0L,
    @JvmField val originalPosition: Long = position
)
