package listui

import androidx.compose.foundation.lazy.LazyItemScope

/** The lists' shared item contents. */
object ListSingletons {
    /** The item after a list's rows; it shows nothing. */
    val trailingItem: LazyItemScope.() -> Unit = {}
}
