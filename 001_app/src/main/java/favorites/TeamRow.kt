package favorites

/**
 * A team entry whose id keys its list item.
 */
data class TeamRow(val teamId: String)
