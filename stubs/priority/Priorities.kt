// Stand-in for the data transport runtime's event priorities (reached under a renamed package).
package priority

enum class Priorities {
    DEFAULT,
    VERY_LOW,
    HIGHEST;

    companion object {
        /** The priority stored as [number]; an unknown number throws. */
        @JvmStatic
        fun forNumber(number: Int): Priorities =
            entries.getOrNull(number) ?: throw IllegalArgumentException("Unknown priority $number")
    }
}
