package app.analytics.events

/**
 * Fired with the source that navigated the user to the Log In screen.
 */
data class LoginViewed(val loginViewedSource: String) : AnalyticsEvent {
  override val name = "Login Viewed"
  /**
   * The map always has exactly one non-null entry.
   */
  override val properties: Map<String, String?> = mapOf("login_viewed_source" to loginViewedSource)
}
