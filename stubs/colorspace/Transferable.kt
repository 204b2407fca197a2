// Stand-in for a colour-space transfer function interface (reached under a renamed package).
package colorspace

fun interface Transferable {
    fun transfer(value: Double): Double
}
