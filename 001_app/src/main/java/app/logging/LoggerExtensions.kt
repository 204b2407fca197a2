package app.logging

import android.util.Log
import app.access.ConfigDefaults
import app.access.UserRole

/** Logs through the internal logger to the Android log, tagged by the target role. */
object LoggerExtensions {
    private val logged = java.util.Collections.synchronizedSet(HashSet<String>())

    /** Levels 0 to 3 are debug, info, warning and error, higher levels log as errors; an onlyOnce message is logged once; mask names the arguments left to their defaults. */
    @JvmStatic
    fun log(
        logger: ConfigDefaults,
        level: Int,
        target: UserRole,
        message: () -> String,
        throwable: Throwable?,
        onlyOnce: Boolean,
        mask: Int,
    ) {
        val text = message()
        // Messages are keyed by text alone, so an onlyOnce message logs once across all targets;
        // entries are never removed.
        if (onlyOnce && !logged.add(text)) return
        // Log.DEBUG is 3 and Log.ERROR is 6, so level 2 logs as WARN and level 3 or higher as
        // ERROR.
        Log.println(minOf(Log.DEBUG + level, Log.ERROR), target.name, text + if (throwable != null) "\n" + Log.getStackTraceString(throwable) else "")
    }

    /** Logs the message for each of targets. */
    @JvmStatic
    fun logAll(logger: ConfigDefaults, level: Int, targets: List<UserRole>, message: () -> String, throwable: Throwable?, mask: Int) {
        for (target in targets) log(logger, level, target, message, throwable, false, mask)
    }
}
