package favorites

/**
 * The part of the favorites screen that owns D-pad focus.
 */
enum class FocusArea { TEAMS, PLAYERS, FOLLOW_ALL_BUTTON }
