package policies

/** Called with each task a full queue drops; the shared instance does nothing more. */
class DropHandler : (Any) -> Unit {
    /**
     * Empty: the queue's log line is the only trace left by a drop.
     */
    override fun invoke(item: Any) {}

    companion object {
        @JvmField
        val INSTANCE = DropHandler()
    }
}
