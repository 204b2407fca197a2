package app.analytics.events

/**
 * @property playerId The favorited player's ID.
 * @property playerName The favorited player's name.
 * @property teamId The team ID of the player.
 * @property teamName The team name of the player.
 * @property leagueLevel The player's league level.
 */
data class FavoritePlayerAdded(
    val playerId: String,
    val playerName: String,
    val teamId: String,
    val teamName: String,
    val leagueLevel: String?,
) : AnalyticsEvent {
    override val name = "Favorite Player Added"
    /**
     * A null leagueLevel leaves out the "league_level" key entirely, so consumers see four keys
     * instead of five.
     */
    override val properties: Map<String, String?> = buildMap {
        put("player_id", playerId)
        put("player_name", playerName)
        put("team_id", teamId)
        put("team_name", teamName)
        // The null check also smart-casts leagueLevel to String for put.
        if (leagueLevel != null) {
            put("league_level", leagueLevel)
        }
    }
}
