package app.analytics.events

/**
 * Fired with the tab the user navigated to.
 */
data class MainTabViewed(val tab: String) : AnalyticsEvent {
  override val name = "Main Tab Viewed"
  /**
   * The map has the single key "tab", always non-null.
   */
  override val properties: Map<String, String?> = mapOf("tab" to tab)
}
