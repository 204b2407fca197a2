// Stand-in for Okio's hex digit decoding, reached under a renamed package.
package bytesupport

object HexDigits {
    @JvmStatic
    fun digitValue(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
}
