package app.analytics.events

/**
 * Fired with the user's ID.
 */
data class ProfileViewed(val userId: String) : AnalyticsEvent {
  override val name = "Profile Viewed"
  /**
   * The user id is sent under "user_id", always present.
   */
  override val properties: Map<String, String?> = mapOf("user_id" to userId)
}
