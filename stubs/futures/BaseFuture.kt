// Stand-in for WorkManager's AbstractFuture (reached under a renamed package): value is null until the future
// completes, then holds its outcome: the value (NULL for null), a Cancellation or a Failure. Only the first
// outcome is kept.
package futures

abstract class BaseFuture<V> {
    @Volatile
    @JvmField
    var value: Any? = null

    /**
     * Unlike AbstractFuture, this wakes no waiters, runs no listeners and never interrupts.
     */
    fun cancel(mayInterruptIfRunning: Boolean) = complete(Cancellation(mayInterruptIfRunning))

    protected fun complete(outcome: Any): Boolean = synchronized(this) {
        if (value != null) return false
        value = outcome
        true
    }

    class Failure(@JvmField val exception: Throwable)

    companion object {
        @JvmField val NULL = Any()
    }
}
