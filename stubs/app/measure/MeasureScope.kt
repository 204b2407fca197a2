// Stand-in for Compose UI's MeasureScope: converts dp to pixels by its density, and lays out at once: layout
// runs the placement it is given and returns the reported size.
package app.measure

import kotlin.math.roundToInt

class MeasureScope(val density: Float) {
    fun roundToPx(dp: Float): Int = (dp * density).roundToInt()

    fun layout(width: Int, height: Int, alignmentLines: Map<Any, Int>, placement: () -> Unit): MeasureResult {
        // Placement runs here and now, unlike Compose, whose layout returns a result that places
        // later.
        placement()
        return MeasureResult(width, height)
    }
}
