/*
 * A one-thread pool with named threads whose queue is a BoundedTaskQueue sized 1024 and 1024, with
 * threshold and drop handlers. Each finished task's error is logged after the base hook runs.
 */
package concurrent.executors

import app.access.ConfigDefaults
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import logs.LogUtils
import monitoring.MonitoredExecutor
import policies.DropHandler
import policies.OverflowPolicy
import policies.ThresholdHandler
import timing.TimeProvider

class LoggingThreadPoolExecutor(
    val logger: ConfigDefaults,
    s: String,
    policy: OverflowPolicy,
    timeProvider: TimeProvider
) : ThreadPoolExecutor(
    1,
    1,
    KEEP_ALIVE_MILLIS,
    TimeUnit.MILLISECONDS,
    BoundedTaskQueue(logger, s, 1024, 1024, ThresholdHandler.INSTANCE, DropHandler.INSTANCE, 2, timeProvider),
    NamedThreadFactory(s)
), MonitoredExecutor {
    override fun afterExecute(runnable: Runnable?, throwable: Throwable?) {
        super.afterExecute(runnable, throwable)
        LogUtils.logExecutionError(runnable, throwable, logger)
    }

    companion object {
        /**
         * 5000 ms. Because core and maximum size are both 1, this only matters if core threads may
         * time out.
         */
        @JvmField
        val KEEP_ALIVE_MILLIS: Long = TimeUnit.SECONDS.toMillis(5L)
    }
}
