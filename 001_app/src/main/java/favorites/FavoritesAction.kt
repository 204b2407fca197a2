/*
 * Sealed root for the follow, unfollow and focus actions declared beside it.
 */
package favorites

sealed interface FavoritesAction
