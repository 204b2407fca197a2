package app.analytics.events

/**
 * Fired with the id of the game and the teams playing in the game.
 * - `pubnub_channel_id` is passed as an empty string.
 */
data class CrowdChatViewed(
    val gameId: String,
    val homeTeamId: String,
    val homeTeamName: String,
    val awayTeamName: String,
    val awayTeamId: String,
    val pubnubChannelId: String = "",
    val crowdChatMode: String = "fullscreen",
    val organization: String = "acme",
) : AnalyticsEvent {
    override val name = "Crowd Chat Viewed"
    /**
     * With the defaults, this sends an empty channel id, the mode "fullscreen" and the
     * organization "acme". Keys are always present.
     */
    override val properties: Map<String, String?> = mapOf(
        "game_id" to gameId,
        "home_team_id" to homeTeamId,
        "home_team_name" to homeTeamName,
        "away_team_name" to awayTeamName,
        "away_team_id" to awayTeamId,
        "pubnub_channel_id" to pubnubChannelId,
        "crowd_chat_mode" to crowdChatMode,
        "organization" to organization,
    )
}
