/*
 * Action carrying a team name, as a value compared by its field.
 */
package favorites

data class TeamFocused(val teamName: String) : FavoritesAction
