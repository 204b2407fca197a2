package favorites

/**
 * A team in the teams row.
 */
data class FavoriteTeam(val teamId: String)
