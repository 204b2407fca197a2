package t5

import app.analytics.events.AnalyticsEvent

/**
 * The game screen's owner; it reports the screen's analytics events through [analytics].
 */
class GameScreenOwner(@JvmField val analytics: Analytics) {
    /** Receives the analytics events the screen reports. */
    fun interface Analytics {
        /**
         * A fun interface, so a lambda can receive the events.
         */
        fun report(event: AnalyticsEvent)
    }
}
