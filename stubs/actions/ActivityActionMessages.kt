// Stand-in for the monitoring SDK's activity action log messages (reached under a renamed package).
package actions

object ActivityActionMessages {
    @JvmField val missingDescriptor: () -> String = { "No tracker descriptor is set for the activity action" }
}
