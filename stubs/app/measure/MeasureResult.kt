// Stand-in for Compose UI's MeasureResult: the size a layout reports.
package app.measure

data class MeasureResult(val width: Int, val height: Int)
