/*
 * Handles key events while the players list owns focus, moving a shared index and direction that
 * the list's scroll logic reads. Key-up events return false at once. Up at index 0 hands focus
 * back to the follow-all button by switching the focus area and requesting its focus. Down stops
 * at the last player. Center or Enter emits a toggle for the current player unless
 * selectedTeamState already holds that player's id.
 */
package favorites

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class PlayersKeyHandler(
    private val followAllRequester: FocusRequester,
    private val players: List<PlayerRow>,
    private val focusArea: MutableState<FocusArea>,
    private val playerIndex: MutableIntState,
    private val playerDirection: MutableState<ScrollDirection>,
    private val selectedTeamState: SelectedTeam,
    private val onPlayerToggle: (PlayerFollowToggle) -> Unit,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val isDown = event.type == KeyEventType.KeyDown
        if (!isDown) return false
        var result = true
        when {
            // Returns false when another area owns focus, so the event stays unconsumed.
            focusArea.value != FocusArea.PLAYERS -> return false

            event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_UP ->
                if (playerIndex.intValue > 0) {
                    // scrollToFocusedItem reads this direction to pick which visible edge to test.
                    playerDirection.value = ScrollDirection.UP
                    playerIndex.intValue -= 1
                } else {
                    focusArea.value = FocusArea.FOLLOW_ALL_BUTTON
                    followAllRequester.requestFocus()
                }

            event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_DOWN ->
                if (playerIndex.intValue < players.lastIndex) {
                    playerDirection.value = ScrollDirection.DOWN
                    playerIndex.intValue += 1
                }

            event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
                event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_ENTER -> {
                // getOrNull makes an out-of-range index, or an empty list, emit nothing.
                val player = players.getOrNull(playerIndex.intValue)
                if (player != null && selectedTeamState.playerId != player.playerId) {
                    onPlayerToggle(PlayerFollowToggle(playerId = player.playerId))
                }
            }

            // Left and right are consumed with no action, so no other handler sees them.
            event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {}
            event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {}

            else -> {
                // Unhandled keys return false and pass on.
                result = false
            }
        }
        return result
    }
}
