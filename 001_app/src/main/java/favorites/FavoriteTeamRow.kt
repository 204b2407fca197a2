/*
 * Draws one player row as text whose focused and selected semantics come from the caller's flags,
 * while the modifier chain reports real focus changes upward and forwards key events.
 */
package favorites

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.semantics.semantics

// Draws [focused] and [selected] as given; the row's own focus only reaches [onFocusChanged].
@Composable
fun FavoriteTeamRow(
    modifier: Modifier,
    row: PlayerRow,
    focused: Boolean,
    selected: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    onKeyEvent: (KeyEvent) -> Boolean,
) {
    BasicText(
        text = row.name,
        modifier = modifier
            .onFocusChanged { onFocusChanged(it.isFocused) }
            .onKeyEvent(onKeyEvent)
            .semantics {
                // These semantics mirror the passed flags, not the node's actual focus, so
                // accessibility sees whatever the caller decides.
                this.focused = focused
                this.selected = selected
            },
    )
}
