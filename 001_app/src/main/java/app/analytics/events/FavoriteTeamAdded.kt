package app.analytics.events

/**
 * Fired with the ID and full name of the team added. [organization] is always `"acme"`.
 */
data class FavoriteTeamAdded(
    val teamId: String,
    val teamName: String,
    val organization: String = "acme",
    val leagueLevel: String? = null
) : AnalyticsEvent {
    override val name = "Favorite Team Added"
    /**
     * The organization entry is always sent. "league_level" appears only when leagueLevel is
     * non-null.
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
