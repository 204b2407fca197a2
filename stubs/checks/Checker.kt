// Stand-in for a library's predicate interface (reached under a renamed package).
package checks

fun interface Checker {
    fun check(input: Any?): Boolean
}
