package logging

import android.util.Log

/** The diagnostics log, written to the Android log under the caller's tag. */
object Logger {
    @JvmStatic
    fun verbose(tag: String, message: String) {
        Log.v(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    /** Logs at an android.util.Log priority, with the throwable's stack trace. */
    @JvmStatic
    fun report(tag: String, message: String, priority: Int, throwable: Throwable) {
        // The stack trace goes on the line after the message, in one entry at the given priority.
        // Log.getStackTraceString gives an empty string when an UnknownHostException is in the
        // cause chain.
        Log.println(priority, tag, message + "\n" + Log.getStackTraceString(throwable))
    }
}
