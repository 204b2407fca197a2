/*
 * Extends a fixed-capacity LinkedBlockingQueue so that offer applies an OverflowPolicy when the
 * queue is full and reports when its size reaches threshold. Drops and threshold hits are logged
 * as warnings through LoggerExtensions, then handed to onDropped or onThreshold.
 */
package concurrent.executors

import app.access.ConfigDefaults
import app.access.UserRole
import app.logging.LoggerExtensions
import java.util.concurrent.LinkedBlockingQueue
import policies.OverflowPolicy
import timing.TimeProvider

/**
 * Task queue of fixed capacity. On reaching threshold it logs and calls onThreshold; when full, the
 * overflow policy (an OverflowPolicy ordinal) decides which task is dropped, and onDropped gets it.
 */
class BoundedTaskQueue(
    val logger: ConfigDefaults,
    val name: String,
    capacity: Int,
    val threshold: Int,
    val onThreshold: () -> Unit,
    val onDropped: (Any) -> Unit,
    overflow: Int,
    val timeProvider: TimeProvider,
) : LinkedBlockingQueue<Runnable>(capacity) {
    /**
     * overflow must be a valid OverflowPolicy ordinal, else construction throws
     * IndexOutOfBoundsException.
     */
    val policy: OverflowPolicy = OverflowPolicy.entries[overflow]

    override fun offer(task: Runnable): Boolean {
        if (remainingCapacity() == 0) {
            // DROP_OLDEST evicts the head to make room before queuing the new task; IGNORE_NEWEST
            // discards the new task yet returns true, so callers see it as accepted.
            when (policy) {
                OverflowPolicy.REJECT -> return false
                OverflowPolicy.DROP_OLDEST -> poll()?.let { drop(it) }
                OverflowPolicy.IGNORE_NEWEST -> {
                    drop(task)
                    return true
                }
            }
        }
        val accepted = super.offer(task)
        // Equality means the threshold fires only on the offer that brings size to exactly
        // threshold: with threshold 5 it fires on the fifth task, not the sixth.
        if (accepted && size == threshold) {
            LoggerExtensions.log(logger, 2, UserRole.MAINTAINER, { "Queue of $name reached $threshold tasks at ${timeProvider.currentTimeMillis()}" }, null, false, 0)
            onThreshold()
        }
        return accepted
    }

    private fun drop(task: Runnable) {
        LoggerExtensions.log(logger, 2, UserRole.MAINTAINER, { "Queue of $name is full, dropped $task" }, null, false, 0)
        onDropped(task)
    }
}
