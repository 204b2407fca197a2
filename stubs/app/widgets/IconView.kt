// Stand-in for Compose Material's Icon: draws nothing; it records the icon with its modifier and tint (an ARGB
// colour) on the composer.
package app.widgets

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.composer.Composer

object IconView {
    class Icon(val image: ImageVector, val contentDescription: String?, val modifier: Modifier, val tint: Long) {
        override fun toString() = "Icon($image, ${modifier.elements}, tint=${java.lang.Long.toHexString(tint)})"
    }

    fun icon(
        image: ImageVector,
        contentDescription: String?,
        modifier: Modifier,
        tint: Long,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        composer.shown += Icon(image, contentDescription, modifier, tint)
    }
}
