// Stand-in for the icon set the player UI draws from: the live dot.
package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

object IconAssets {
    private val liveDot = ImageVector("LiveDot")

    fun liveDot(): ImageVector = liveDot
}
