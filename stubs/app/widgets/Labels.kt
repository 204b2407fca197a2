// Stand-in for Compose Material's Text: draws nothing; it records the text on the composer. Its styling
// arguments are taken and not used.
package app.widgets

import androidx.compose.ui.Modifier
import app.composer.Composer

object Labels {
    fun label(
        text: String,
        modifier: Modifier = Modifier,
        color: Long = 0L,
        fontSize: Long = 0L,
        letterSpacing: Long = 0L,
        fontFamily: Any? = null,
        lineHeight: Long = 0L,
        overflow: Int = 0,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        style: Any? = null,
        composer: Composer,
        changed: Int = 0,
        defaults: Int = 0,
    ) {
        composer.shown += text
    }
}
