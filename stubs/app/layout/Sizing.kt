// Stand-in for Compose foundation's size modifiers: each adds its sizes as a Modifier element; they lay out
// nothing.
package app.layout

import androidx.compose.ui.Modifier

object Sizing {
    data class Size(val width: Int?, val height: Int?)

    data class FillMaxWidth(val fraction: Float)

    fun size(modifier: Modifier, size: Int): Modifier = modifier.then(Modifier(listOf(Size(size, size))))

    fun width(modifier: Modifier, width: Int): Modifier = modifier.then(Modifier(listOf(Size(width, null))))

    fun height(modifier: Modifier, height: Int): Modifier = modifier.then(Modifier(listOf(Size(null, height))))

    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier =
        modifier.then(Modifier(listOf(FillMaxWidth(fraction))))
}
