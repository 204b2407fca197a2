/*
 * Action asking to unfollow every player of team teamId; TeamsKeyHandler emits it in unfollow
 * mode.
 */
package favorites

data class UnfollowAllPlayers(val teamId: String) : FavoritesAction
