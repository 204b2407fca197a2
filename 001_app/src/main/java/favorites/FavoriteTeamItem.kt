/*
 * Renders one player row in a lazy list. The row is highlighted only when its index equals
 * playersIndex and the players area owns focus. It is marked selected when selectedTeamId equals
 * its playerId. The row itself cannot take focus and ignores keys, so the enclosing list's handler
 * drives navigation.
 */
package favorites

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties

@Composable
fun LazyItemScope.FavoriteTeamItem(
    teams: List<PlayerRow>,
    playersIndex: Int,
    focusArea: FocusArea,
    selectedTeamId: String?,
    index: Int,
) {
    val row = teams[index]
    val focused = (index == playersIndex && focusArea == FocusArea.PLAYERS)
    FavoriteTeamRow(
        modifier = Modifier.focusProperties(
            remember { FocusLambda.unfocusableProperties }
        ),
        row = row,
        focused = focused,
        selected = selectedTeamId == row.playerId,
        onFocusChanged = remember { FocusLambda.focusChangedIgnored },
        onKeyEvent = remember { FocusLambda.keyIgnoreDefault },
    )
}
