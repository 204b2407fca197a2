// Stand-in for Compose Material's Text with decorations: draws nothing; it records the text on the composer.
// Its styling arguments are taken and not used.
package app.text

import androidx.compose.ui.Modifier
import app.composer.Composer

object PlainText {
    fun render(
        text: String,
        modifier: Modifier?,
        color: Long,
        fontSize: Long,
        fontStyle: Any?,
        fontWeight: Any?,
        letterSpacing: Long,
        textDecoration: Any?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        onTextLayout: Any?,
        style: Any?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        composer.shown += text
    }
}
