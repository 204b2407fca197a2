// Stand-in for the Compose snapshot system's global write observers (reached under a renamed name):
// the observer list, replaced as a whole under the lock.
package snapshot

object PlayerState {
    @JvmField
    val lock = Any()

    @JvmField
    var observers: List<Function<*>> = emptyList()
}
