/*
 * Action asking to follow every player of team teamId.
 */
package favorites

data class FollowAllPlayers(val teamId: String) : FavoritesAction
