// Stand-in for Compose's failure helper (obfuscated F.a_2): c throws IllegalStateException.
package F

object a_2 {
    @JvmStatic
    fun c(message: String): Nothing = throw IllegalStateException(message)
}
