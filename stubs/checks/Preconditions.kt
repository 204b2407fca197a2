// Stand-in for Compose's precondition helpers (reached under a renamed package).
package checks

object Preconditions {
    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
