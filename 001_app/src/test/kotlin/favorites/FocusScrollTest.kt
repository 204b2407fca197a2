/*
 * Tests scrollToFocusedItem, resetFocusIndexes and FavoriteTeamItem against a LazyListState whose
 * layout info is set by hand. Going DOWN, the list scrolls only when focus reaches the last
 * laid-out item, and going UP only when it is on the first. INITIAL and an empty layout leave the
 * list where it was. Each scroll call copies the focus index into the shared target state. The
 * item test draws rows and reads the text and modifier elements of the last draw.
 */
package favorites

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.drawnTexts
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class FocusScrollTest {
    /**
     * Shared across calls: every scroll writes its focus index here, and the helper checks it
     * after each call.
     */
    private val target = mutableIntStateOf(-1)

    // A list scrolled to item 9 that laid out [visible].
    private fun list(vararg visible: Int) =
        LazyListState(firstVisibleItemIndex = 9).apply { layoutInfo = LazyListLayoutInfo(visible.map { LazyListItemInfo(it) }) }

    /**
     * Returns the first visible index after one call; since lists start at 9, a result of 9 means
     * the list did not move.
     */
    private fun scroll(list: LazyListState, focus: Int, direction: ScrollDirection): Int {
        runBlocking { scrollToFocusedItem(list, mutableIntStateOf(focus), target, mutableStateOf(direction)) }
        assertEquals(focus, target.intValue)
        return list.firstVisibleItemIndex
    }

    @Test
    fun downScrollsOnceFocusReachesLastVisibleItem() {
        // Focus 4 lies inside 2..5, so nothing moves; focus 5 is the last laid-out item, and the
        // list moves so that item 3 comes first.
        assertEquals(9, scroll(list(2, 3, 4, 5), 4, ScrollDirection.DOWN))
        assertEquals(3, scroll(list(2, 3, 4, 5), 5, ScrollDirection.DOWN))
    }

    @Test
    fun upScrollsAtFirstVisibleItemAndInitialOrUnlaidListsStay() {
        // Going UP, focus 4 inside 3..5 stays put, while focus 3 on the first visible item brings
        // 3 to the top.
        assertEquals(9, scroll(list(3, 4, 5), 4, ScrollDirection.UP))
        assertEquals(3, scroll(list(3, 4, 5), 3, ScrollDirection.UP))
        // INITIAL does not scroll, and with nothing laid out UP has no first item to compare, so
        // both cases stay at 9.
        assertEquals(9, scroll(list(3, 4, 5), 0, ScrollDirection.INITIAL))
        assertEquals(9, scroll(list(), 0, ScrollDirection.UP))
    }

    @Test
    fun resetZeroesIndexesAndScrollsToTop() {
        // Starting from DOWN and nonzero indexes shows that the reset changes every field, rather
        // than leaving them at defaults.
        val (list, direction) = list(9, 10) to mutableStateOf(ScrollDirection.DOWN)
        val indexes = listOf(mutableIntStateOf(4), mutableIntStateOf(5))
        runBlocking { resetFocusIndexes(list, direction, indexes[0], indexes[1]) }
        assertEquals(listOf(ScrollDirection.INITIAL, 0, 0, 0),
            listOf(direction.value, indexes[0].intValue, indexes[1].intValue, list.firstVisibleItemIndex))
    }

    @Test
    fun itemDrawsFocusFromPlayersIndexAndSelectionFromIdAndIsNeverFocusable() {
        val rows = listOf(PlayerRow("p1", "Ann"), PlayerRow("p2", "Bo"))
        val scope = object : LazyItemScope {}
        fun draw(playersIndex: Int, area: FocusArea, index: Int): List<Any> {
            scope.FavoriteTeamItem(rows, playersIndex, area, selectedTeamId = "p2", index = index)
            // The last recorded text draw, with its modifier, belongs to the row just drawn.
            val (text, modifier) = drawnTexts.last()
            assertEquals(rows[index].name, text)
            // The row's FocusProperties always has canFocus false; focus shows only through
            // semantics.
            assertFalse(modifier.elements.filterIsInstance<FocusProperties>().single().canFocus)
            val semantics = modifier.elements.filterIsInstance<SemanticsPropertyReceiver>().single()
            return listOf(semantics.focused, semantics.selected)
        }
        // focused needs area PLAYERS and playersIndex equal to the row index, while selected
        // depends only on the row id matching "p2", so row 1 is selected in either area.
        assertEquals(listOf(true, true), draw(1, FocusArea.PLAYERS, 1))
        assertEquals(listOf(false, true), draw(1, FocusArea.TEAMS, 1))
        assertEquals(listOf(false, false), draw(1, FocusArea.PLAYERS, 0))
    }
}
