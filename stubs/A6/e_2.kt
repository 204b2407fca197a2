// Stand-in for a string helper (obfuscated A6.e_2): g joins a prefix, a value and a closing char.
package A6

object e_2 {
    @JvmStatic
    fun g(end: Char, prefix: String, value: String): String = prefix + value + end
}
