/*
 * Keeps a resource's timestamps and reports the earliest one only after a start is recorded and no
 * ids are pending; until then it returns null. The scalar fields are volatile, so a value written
 * on one thread is seen by readers on other threads.
 */
package app.tracking

import app.access.ConfigDefaults
import app.access.UserRole
import app.handlers.HandlerAction
import app.logging.LoggerExtensions
import app.resource.DispatchResourceId

import kotlin.jvm.Volatile

class ResourceTimestamps(
    val initialResourceIdentifier: DispatchResourceId,
    val internalLogger: ConfigDefaults,
) {

    @Volatile
    var minTimestamp: Long? = null

    @Volatile
    var startTimestamp: Long? = null

    @Volatile
    var cachedTimestamp: Long? = null

    @Volatile
    var resolved: Boolean = false

    val pendingIds: HashSet<Any> = HashSet()

    @Volatile
    var timeProvider: HandlerAction = HandlerAction(13)

    // Once resolved, returns the cached value; otherwise logs why no timestamp is available yet.
    fun currentTimestamp(): Long? {
        if (resolved) {
            return cachedTimestamp
        }
        val start = startTimestamp
        var result: Long? = null
        // A missing start wins over everything else: with start null and minTimestamp 1000, null
        // is cached and returned.
        if (start == null) {
            LoggerExtensions.log(internalLogger, 2, UserRole.MAINTAINER, TimestampWarnings.missingStart, null, false, 56)
        } else if (pendingIds.size > 0) {
            LoggerExtensions.log(internalLogger, 2, UserRole.MAINTAINER, TimestampWarnings.pendingResources, null, false, 56)
        } else {
            // The answer is minTimestamp, not startTimestamp, and it may itself be null. While
            // resolved is false, the value is recomputed and recached on every call.
            result = minTimestamp
        }
        cachedTimestamp = result
        return cachedTimestamp
    }

}
