// Stand-in for Media3's text Cue (reached under a renamed package): keeps the text, bitmap and layout values it is given.
package text

import android.graphics.Bitmap
import android.text.Layout

/**
 * Unlike Media3's Cue, this stub has no size field, Builder or Bundle conversion; every value goes
 * straight to the constructor.
 */
class Cue(
    val text: CharSequence?,
    val alignment: Layout.Alignment?,
    val multiRowAlignment: Layout.Alignment?,
    val bitmap: Bitmap?,
    val line: Float,
    val lineType: Int,
    val lineAnchor: Int,
    val position: Float,
    val positionAnchor: Int,
    val textSizeType: Int,
    val textSize: Float,
    val bitmapHeight: Float,
    val shearDegrees: Float,
    val windowColorSet: Boolean,
    val windowColor: Int,
    val backgroundColor: Int,
    val textPadding: Float,
    val verticalType: Int,
) {
    companion object {
        const val TEXT = "0"
        const val SPANS = "1"
        const val TEXT_ALIGNMENT = "2"
        const val MULTI_ROW_ALIGNMENT = "3"
        const val BITMAP = "4"
        const val BITMAP_BYTES = "5"
        const val LINE = "6"
        const val LINE_TYPE = "7"
        const val LINE_ANCHOR = "8"
        const val POSITION = "9"
        const val POSITION_ANCHOR = "a"
        const val TEXT_SIZE = "b"
        const val TEXT_SIZE_TYPE = "c"
        const val BITMAP_HEIGHT = "d"
        const val SHEAR_DEGREES = "e"
        const val WINDOW_COLOR = "f"
        const val WINDOW_COLOR_SET = "g"
        const val BACKGROUND_COLOR = "h"
        const val TEXT_PADDING = "i"
        const val VERTICAL_TYPE = "j"
    }
}
