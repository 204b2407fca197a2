// Stand-in for the monitoring SDK's event tracker interface, reached under a renamed package.
package tracking

interface EventTracker {
    fun trackEvent(id: String, category: String, action: String, map: Map<String?, String?>)
}
