/*
 * A RejectedExecutionHandler that only logs: each rejected task is written as a warning naming the
 * executor and its policy, and the task is neither run nor requeued.
 */
package concurrent.executors

import app.access.ConfigDefaults
import app.access.UserRole
import app.logging.LoggerExtensions
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import policies.OverflowPolicy

/** Logs each task the executor named rejects. */
class LoggingRejectionHandler(
    val policy: OverflowPolicy,
    val name: String,
    val logger: ConfigDefaults,
) : RejectedExecutionHandler {
    override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
        // Level 2 becomes a warning in LoggerExtensions (DEBUG plus 2).
        LoggerExtensions.log(logger, 2, UserRole.MAINTAINER, { "Task rejected by $name ($policy): $runnable" }, null, false, 0)
    }
}
