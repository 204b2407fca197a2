/*
 * Handles key-down events for the team selector. Enter and center emit an unfollow-all or
 * follow-all action for selectedTeamId, chosen by unfollowMode. Down moves into the players list
 * at its first row. Up refocuses the team at the clamped teamIndex through the shared requester
 * map. Left and right are consumed with no effect, while other keys and every key-up event return
 * false. Unlike PlayersKeyHandler, it acts whatever the current focus area is.
 */
package favorites

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class TeamsKeyHandler(
    private val teams: List<FavoriteTeam>,
    private val players: List<PlayerRow>,
    private val playersFocusRequester: FocusRequester,
    private val selectedTeamState: SelectedTeam,
    private val selectedTeamId: String?,
    private val focusArea: MutableState<FocusArea>,
    private val teamIndex: MutableIntState,
    private val teamRequesters: MutableMap<String, FocusRequester>,
    private val playerDirection: MutableState<ScrollDirection>,
    private val playerIndex: MutableIntState,
    private val unfollowMode: Boolean,
    private val onToggle: (FavoritesAction) -> Unit,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val isDown = event.type == KeyEventType.KeyDown
        if (!isDown) return false
        var result = true
        when (event.nativeKeyEvent.keyCode) {
            AndroidKeyEvent.KEYCODE_ENTER -> {
                // Emits only when selectedTeamId is set and differs from the teamId in
                // selectedTeamState; e.g. both "A" emits nothing.
                if (selectedTeamState.teamId != selectedTeamId && selectedTeamId != null) {
                    if (unfollowMode) {
                        onToggle(UnfollowAllPlayers(teamId = selectedTeamId))
                    } else {
                        onToggle(FollowAllPlayers(teamId = selectedTeamId))
                    }
                }
            }

            AndroidKeyEvent.KEYCODE_DPAD_CENTER -> {
                if (selectedTeamState.teamId != selectedTeamId && selectedTeamId != null) {
                    if (unfollowMode) {
                        onToggle(UnfollowAllPlayers(teamId = selectedTeamId))
                    } else {
                        onToggle(FollowAllPlayers(teamId = selectedTeamId))
                    }
                }
            }

            AndroidKeyEvent.KEYCODE_DPAD_DOWN -> {
                // With no players the key is still consumed, but focus and indexes stay as they
                // were.
                if (players.isNotEmpty()) {
                    playerDirection.value = ScrollDirection.DOWN
                    focusArea.value = FocusArea.PLAYERS
                    // Entry always starts at the first player, whatever index was left before.
                    playerIndex.intValue = 0
                    playersFocusRequester.requestFocus()
                }
            }

            AndroidKeyEvent.KEYCODE_DPAD_UP -> {
                // The area switches to TEAMS even when the team list is empty and no focus request
                // follows.
                focusArea.value = FocusArea.TEAMS
                if (teams.isNotEmpty()) {
                    // Clamps an out-of-range index, e.g. 7 with 3 teams becomes 2, so
                    // teams[safeIndex] cannot throw.
                    val safeIndex = teamIndex.intValue.coerceIn(0, teams.lastIndex)
                    focusRequesterForTeam(teamRequesters, teams[safeIndex].teamId).requestFocus()
                }
            }

            AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {}
            AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {}

            else -> {
                // Unhandled keys return false and stay unconsumed.
                result = false
            }
        }
        return result
    }
}
