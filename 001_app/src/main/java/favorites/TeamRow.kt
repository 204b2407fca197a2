package favorites

/**
 * A team entry whose id keys its list item: the teams row lists [FavoriteTeam]s.
 */
typealias TeamRow = FavoriteTeam
