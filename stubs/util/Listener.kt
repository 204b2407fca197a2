// Stand-in for a library's consumer interface (reached under a renamed package): takes one value.
package util

fun interface Listener<T> {
    fun accept(value: T)
}
