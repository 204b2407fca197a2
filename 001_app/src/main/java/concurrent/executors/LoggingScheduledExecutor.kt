/*
 * A one-thread scheduled executor with named threads. Rejected tasks go to a
 * LoggingRejectionHandler built from policy, and each finished task's error is logged after the
 * base hook runs.
 */
package concurrent.executors

import app.access.ConfigDefaults
import java.util.concurrent.ScheduledThreadPoolExecutor
import logs.LogUtils
import policies.OverflowPolicy

class LoggingScheduledExecutor(
    policy: OverflowPolicy,
    s: String,
    val logger: ConfigDefaults
) : ScheduledThreadPoolExecutor(1, NamedThreadFactory(s), LoggingRejectionHandler(policy, s, logger)) {
    override fun afterExecute(runnable: Runnable?, throwable: Throwable?) {
        super.afterExecute(runnable, throwable)
        LogUtils.logExecutionError(runnable, throwable, logger)
    }
}
