package app.analytics.events

/**
 * Fired with the ID and full name of the team removed. [organization] is always `"acme"`.
 */
data class FavoriteTeamRemoved(
    val teamId: String,
    val teamName: String,
    val organization: String = "acme",
    val leagueLevel: String? = null
) : AnalyticsEvent {
    override val name = "Favorite Team Removed"
    /**
     * This has the same key set as FavoriteTeamAdded: "league_level" is omitted when leagueLevel
     * is null.
     */
    override val properties: Map<String, String?> = buildMap {
        put("team_id", teamId)
        put("team_name", teamName)
        put("organization", organization)
        if (leagueLevel != null) {
            put("league_level", leagueLevel)
        }
    }
}
