package favorites

/**
 * One player of the selected team, as the players list shows it.
 */
data class PlayerRow(val playerId: String, val name: String)
