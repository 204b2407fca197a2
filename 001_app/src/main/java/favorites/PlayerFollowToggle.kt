/*
 * Action toggling the follow state of one player, playerId.
 */
package favorites

data class PlayerFollowToggle(val playerId: String) : FavoritesAction
