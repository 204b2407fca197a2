/*
 * Keeps the focused item on screen by scrolling only when focus reaches the visible edge in the
 * direction of travel. It records the focus index as the scroll target first. It then reads the
 * visible items, and with none laid out or with direction INITIAL it never scrolls.
 */
package favorites

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.math.max

suspend fun scrollToFocusedItem(
    listState: LazyListState,
    focusIndex: MutableIntState,
    scrollTarget: MutableIntState,
    direction: MutableState<ScrollDirection>
) {
    scrollTarget.intValue = focusIndex.intValue
    val visibleItems = listState.layoutInfo.visibleItemsInfo
    if (visibleItems.isNotEmpty()) {
        val firstVisible = visibleItems.first().index
        val lastVisible = visibleItems.last().index
        when (direction.value) {
            ScrollDirection.UP -> {
                // Scrolls only once focus reaches the top edge; e.g. first 3, focus 4 returns,
                // focus 3 scrolls.
                if (focusIndex.intValue > firstVisible) return
                listState.scrollToItem(index = focusIndex.intValue)
            }

            ScrollDirection.INITIAL -> {
                return
            }

            ScrollDirection.DOWN -> {
                if (focusIndex.intValue < lastVisible) return
                // Leaves focus one slot above the bottom: with 5 visible and focus 9, 9 - 3 = 6,
                // so items 6 to 10 show; max keeps the index at 0 or above.
                listState.scrollToItem(
                    index = max(focusIndex.intValue - (visibleItems.size - 2), 0),
                )
            }
        }
    }
}
