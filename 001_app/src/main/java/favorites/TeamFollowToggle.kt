/*
 * Action toggling the follow state of team teamId.
 */
package favorites

data class TeamFollowToggle(val teamId: String) : FavoritesAction
