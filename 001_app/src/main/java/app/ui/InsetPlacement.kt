package app.ui

import app.measure.Placeable

/**
 * Places a child measured wider (or taller) than its layout by twice [padding], [padding] before the layout's
 * start, so it overflows evenly on both sides: horizontally when [horizontal] is 1, else vertically.
 */
class InsetPlacement(val padding: Int, val horizontal: Int, val placeable: Placeable) : () -> Unit {
    override fun invoke() {
        // Any value other than 1 places the child vertically; for example, a padding of 8 gives
        // the offset (-8, 0).
        if (horizontal == 1) placeable.place(-padding, 0) else placeable.place(0, -padding)
    }
}
