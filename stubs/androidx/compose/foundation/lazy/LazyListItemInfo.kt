// Stand-in for Jetpack Compose foundation's LazyListItemInfo: one laid-out item of a lazy list.
package androidx.compose.foundation.lazy

class LazyListItemInfo(val index: Int)
