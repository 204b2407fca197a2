// Stand-in for Compose UI's internal pointer input data: what is kept of a pointer between events.
package pointer

class PointerRecord(@JvmField val uptime: Long, @JvmField val screenPosition: Long, @JvmField val down: Boolean)
