// Stand-in for the UI's dimension scaling: a size in dp scaled to whole pixels by the screen density of the
// composer's context.
package app.dimens

import app.composer.Composer
import kotlin.math.roundToInt

object Dimens {
    fun scaled(value: Float, composer: Composer): Int =
        (value * composer.context.resources.displayMetrics.density).roundToInt()
}
