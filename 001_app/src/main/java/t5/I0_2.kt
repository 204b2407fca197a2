package t5

import app.analytics.events.AnalyticsEvent

/**
 * The game screen's owner; it reports the screen's analytics events through [i].
 */
class I0_2(@JvmField val i: Analytics) {
    /** Receives the analytics events the screen reports. */
    fun interface Analytics {
        fun c(event: AnalyticsEvent)
    }
}
