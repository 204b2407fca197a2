// Stand-in for the Kotlin runtime's list minus (reached under a renamed name): a new list without the
// first occurrence of the element.
package collections

object ListUtils {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> minus(list: List<T>, element: Any?): List<T> = list - (element as T)
}
