package favorites

/**
 * The way the focus index last moved, which decides how the list scrolls to it.
 */
enum class ScrollDirection { UP, DOWN, INITIAL }
