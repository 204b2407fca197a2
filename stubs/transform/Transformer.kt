// Stand-in for a library's function interface (reached under a renamed package): maps one value to another.
package transform

fun interface Transformer {
    fun apply(element: Any?): Any?
}
