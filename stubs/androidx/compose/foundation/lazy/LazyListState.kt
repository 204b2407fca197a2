// Stand-in for Jetpack Compose foundation's LazyListState: lays out nothing; it keeps the layout it is given and
// the item it was last scrolled to.
package androidx.compose.foundation.lazy

class LazyListState(firstVisibleItemIndex: Int = 0) {
    var firstVisibleItemIndex = firstVisibleItemIndex
        private set

    var layoutInfo = LazyListLayoutInfo(emptyList())

    suspend fun scrollToItem(index: Int) {
        firstVisibleItemIndex = index
    }
}
