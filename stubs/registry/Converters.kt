// Stand-in for a library's string value converter (reached under a renamed package): a boolean, a whole
// number or a decimal number in the text becomes that value; any other text stays as it is.
package registry

object Converters {
    @JvmStatic
    fun convert(value: String): Any = value.toBooleanStrictOrNull() ?: value.toLongOrNull() ?: value.toDoubleOrNull() ?: value
}
