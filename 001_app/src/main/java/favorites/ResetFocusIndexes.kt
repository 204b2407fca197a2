/*
 * Resets both focus indexes and the scroll direction, then jumps the list to item 0. INITIAL makes
 * the next scrollToFocusedItem call return without scrolling.
 */
package favorites

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

suspend fun resetFocusIndexes(
    listState: LazyListState,
    direction: MutableState<ScrollDirection>,
    teamFocusIndex: MutableIntState,
    playerFocusIndex: MutableIntState
) {
    direction.value = ScrollDirection.INITIAL
    teamFocusIndex.intValue = 0
    playerFocusIndex.intValue = 0
    listState.scrollToItem(index = 0)
}
