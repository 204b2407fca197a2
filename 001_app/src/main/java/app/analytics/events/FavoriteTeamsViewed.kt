/*
 * Analytics event for viewing favorite teams, whose only property is the organization.
 */
package app.analytics.events

/**
 * [organization] is always `"acme"`.
 */
data class FavoriteTeamsViewed(val organization: String = "acme") : AnalyticsEvent {
    override val name = "Favorite Teams Viewed"
    override val properties: Map<String, String?> = mapOf("organization" to organization)
}
