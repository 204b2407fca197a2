// Stand-in for a library's acceptor callback (reached under a renamed package): takes one entry.
package registry

fun interface Acceptor {
    fun accept(entry: Any?)
}
