package app.analytics.events

/**
 * Each event supplies a display name and a flat map of string properties.
 */
interface AnalyticsEvent {
    /** Human-readable event name. */
    val name: String

    /** Properties attached to the event. */
    val properties: Map<String, String?>
}
