package policies

/** Called when a queue reaches its threshold; the shared instance does nothing more. */
class ThresholdHandler : () -> Unit {
    /**
     * Empty: reaching the threshold leaves only the queue's log line.
     */
    override fun invoke() {}

    companion object {
        @JvmField
        val INSTANCE = ThresholdHandler()
    }
}
