// Stand-in for Jetpack Compose foundation's LazyListLayoutInfo: the items a lazy list laid out, first to last.
package androidx.compose.foundation.lazy

class LazyListLayoutInfo(val visibleItemsInfo: List<LazyListItemInfo>)
