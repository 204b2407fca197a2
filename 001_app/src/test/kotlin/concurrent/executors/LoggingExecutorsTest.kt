/*
 * Tests the logging executors and BoundedTaskQueue under Robolectric, reading what they log under
 * the "MAINTAINER" tag from ShadowLog. The thread pool must run tasks in submission order on a
 * thread named after it. It must log a throwing task and still run the tasks after it. The
 * scheduled executor must log a failed scheduled task and a task sent after shutdown. The bounded
 * queue must treat a third task on a full queue according to its OverflowPolicy.
 */
package concurrent.executors

import app.access.ConfigDefaults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import policies.OverflowPolicy
import policies.ThresholdHandler
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoggingExecutorsTest {
    /**
     * An anonymous ConfigDefaults with no overrides is passed as the logger to every executor and
     * queue here.
     */
    private val logger = object : ConfigDefaults {}

    private fun logs() = ShadowLog.getLogsForTag("MAINTAINER")

    @Test
    fun threadPoolRunsTasksInOrderOnItsNamedThreadAndLogsThrowingOnes() {
        val executor = LoggingThreadPoolExecutor(logger, "upload", OverflowPolicy.REJECT) { 0L }
        val ran = mutableListOf<String>()
        executor.execute { ran.add(Thread.currentThread().name + ":1") }
        executor.execute { throw IllegalStateException("boom") }
        executor.execute { ran.add(Thread.currentThread().name + ":2") }
        // The task list is read only after shutdown and awaitTermination, so all three tasks have
        // finished first.
        executor.shutdown()
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS))
        assertEquals(listOf("upload:1", "upload:2"), ran)
        // single() shows that only the throwing task was logged, once; the two tasks that succeed
        // log nothing.
        assertTrue(logs().single().msg.contains("IllegalStateException: boom"))
    }

    @Test
    fun scheduledExecutorLogsFailedFuturesAndRejectedTasks() {
        val executor = LoggingScheduledExecutor(OverflowPolicy.REJECT, "timer", logger)
        executor.schedule({ throw IllegalArgumentException("late") }, 1, TimeUnit.MILLISECONDS)
        executor.shutdown()
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS))
        // The executor is already shut down, so this task is rejected and gives the second log
        // line.
        executor.execute { }
        assertTrue(logs()[0].msg.contains("IllegalArgumentException: late"))
        assertTrue(logs()[1].msg.startsWith("Task rejected by timer"))
    }

    @Test
    fun fullQueueFollowsItsOverflowPolicy() {
        val dropped = mutableListOf<Any>()
        fun queue(policy: OverflowPolicy) =
            BoundedTaskQueue(logger, "q", 2, 2, ThresholdHandler.INSTANCE, { dropped.add(it) }, policy.ordinal) { 9L }
        val first = Runnable { }
        val second = Runnable { }
        val third = Runnable { }
        val reject = queue(OverflowPolicy.REJECT)
        assertTrue(reject.offer(first) && reject.offer(second))
        // REJECT refuses the third task and offer returns false; the one log line marks the queue
        // reaching 2 tasks.
        assertFalse(reject.offer(third))
        assertEquals("Queue of q reached 2 tasks at 9", logs().single().msg)
        val oldest = queue(OverflowPolicy.DROP_OLDEST).apply { offer(first); offer(second) }
        // DROP_OLDEST takes the new task by discarding the head, first.
        assertTrue(oldest.offer(third))
        assertEquals(listOf(second, third), oldest.toList())
        val newest = queue(OverflowPolicy.IGNORE_NEWEST).apply { offer(first); offer(second) }
        // IGNORE_NEWEST reports success but discards third and leaves the queue as it was.
        assertTrue(newest.offer(third))
        assertEquals(listOf(first, second), newest.toList())
        // first comes from DROP_OLDEST and third from IGNORE_NEWEST; REJECT adds nothing.
        assertEquals(listOf<Any>(first, third), dropped)
    }
}
