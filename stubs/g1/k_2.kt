// Stand-in for Compose UI's packed size comparison (obfuscated g1.k_2): a tells whether two equal.
package g1

object k_2 {
    @JvmStatic
    fun a(first: Long, second: Long): Boolean = first == second
}
