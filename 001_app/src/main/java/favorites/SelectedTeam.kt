package favorites

/**
 * The team and player whose follow request is in progress; null when none is.
 */
data class SelectedTeam(val teamId: String?, val playerId: String?)
