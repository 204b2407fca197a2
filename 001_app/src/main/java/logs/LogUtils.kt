/*
 * Logging helpers: debug writes straight to the Android log, and logExecutionError reports a
 * task's failure through LoggerExtensions at error level.
 */
package logs

import android.util.Log
import app.access.ConfigDefaults
import app.access.UserRole
import app.logging.LoggerExtensions
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

object LogUtils {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    /** Logs what a task threw, or, for a finished future, the exception kept in it. */
    @JvmStatic
    fun logExecutionError(runnable: Runnable?, throwable: Throwable?, logger: ConfigDefaults) {
        var error = throwable
        // With no throwable given, a finished Future may still hold one; get on a done future does
        // not block and rethrows its failure wrapped in ExecutionException.
        if (error == null && runnable is Future<*> && runnable.isDone) {
            try {
                runnable.get()
            } catch (e: CancellationException) {
            } catch (e: ExecutionException) {
                // A cancelled future is not logged; only the cause of an ExecutionException is.
                error = e.cause
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt()
            }
        }
        if (error != null) {
            LoggerExtensions.log(logger, 3, UserRole.MAINTAINER, { "Uncaught exception during the task execution" }, error, false, 0)
        }
    }
}
