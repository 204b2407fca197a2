package app.analytics.events

/**
 * @property logoutSource The screen or surface from which logout was initiated.
 */
data class LogOut(val logoutSource: String?) : AnalyticsEvent {
  override val name = "Log Out"
  /**
   * A null source yields an empty property map rather than a null-valued key.
   */
  override val properties: Map<String, String?> = if(logoutSource != null) mapOf("logout_source" to logoutSource) else mapOf()
}
