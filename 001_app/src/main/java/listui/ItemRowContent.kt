package listui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier

/** A list row's content: the text of the item at the row's index in [items]. */
class ItemRowContent(private val items: List<*>) : (LazyItemScope, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int) {
        // toString is used, so a null item shows as "null"; an index outside items throws.
        BasicText(items[index].toString(), Modifier)
    }
}
