package app.analytics.events

/**
 * Fired with the team the user selected.
 *
 * @property teamName Name of the selected team.
 */
data class BoxTeamSelected(val teamName: String) : AnalyticsEvent {
    override val name = "Box Team Selected"
    /**
     * The team name is sent under the snake_case key "team_name".
     */
    override val properties: Map<String, String?> = mapOf(
        "team_name" to teamName,
    )
}
