// Stand-in for the monitoring SDK's tracked activity action (reached under a renamed package): the internal
// logger it reports through and the descriptor of its tracker, null when none is set.
package actions

import app.access.ConfigDefaults
import tracking.Tracker

class TrackedActivityAction(private val internalLogger: ConfigDefaults, @JvmField val descriptor: Class<out Tracker>?) {
    fun logger() = internalLogger
}
