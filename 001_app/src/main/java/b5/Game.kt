package b5

/**
 * A game: its id, the home team's id and name, the away team's name and id.
 */
class Game(
    @JvmField val id: String,
    @JvmField val homeTeamName: String?,
    @JvmField val awayTeamName: String?,
    @JvmField val homeTeamId: Int?,
    @JvmField val awayTeamId: Int?,
)
