// Stand-in for Jetpack Compose foundation's LazyItemScope: the receiver of a lazy list item's content.
package androidx.compose.foundation.lazy

interface LazyItemScope
