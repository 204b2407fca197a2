// Stand-in for a colour-space library's table-driven transfer functions (reached under a renamed package),
// written from ITU-R BT.2100: the forward table holds the HLG constants (a, b, c), the inverse table the PQ
// constants (m1, m2, c1, c2, c3). Linear values are relative (1.0 is HLG's peak, and 10000 cd/m2 for PQ);
// a negative value is mirrored.
package colorspace

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

object TransferTables {
    @JvmField
    val forwardParams = doubleArrayOf(0.17883277, 0.28466892, 0.55991073)

    @JvmField
    val inverseParams = doubleArrayOf(2610.0 / 16384, 2523.0 / 32, 3424.0 / 4096, 2413.0 / 128, 2392.0 / 128)

    /** HLG OETF: linear to signal. */
    @JvmStatic
    fun forwardEncode(p: DoubleArray, value: Double): Double = mirrored(value) {
        if (it <= 1.0 / 12) sqrt(3 * it) else p[0] * ln(12 * it - p[1]) + p[2]
    }

    /** Inverse HLG OETF: signal to linear. */
    @JvmStatic
    fun forwardDecode(p: DoubleArray, value: Double): Double = mirrored(value) {
        if (it <= 0.5) it * it / 3 else (exp((it - p[2]) / p[0]) + p[1]) / 12
    }

    /** Inverse PQ EOTF: linear to signal. */
    @JvmStatic
    fun inverseEncode(p: DoubleArray, value: Double): Double = mirrored(value) {
        val y = it.pow(p[0])
        ((p[2] + p[3] * y) / (1 + p[4] * y)).pow(p[1])
    }

    /** PQ EOTF: signal to linear. */
    @JvmStatic
    fun inverseDecode(p: DoubleArray, value: Double): Double = mirrored(value) {
        val e = it.pow(1 / p[1])
        (max(e - p[2], 0.0) / (p[3] - p[4] * e)).pow(1 / p[0])
    }

    private inline fun mirrored(value: Double, curve: (Double) -> Double) = Math.copySign(curve(abs(value)), value)
}
