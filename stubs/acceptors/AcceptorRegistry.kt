// Stand-in for a library's acceptor registry (reached under a renamed package): keeps each registered key with its accept function.
package acceptors

object AcceptorRegistry {
    @JvmField
    val registered = LinkedHashMap<Any?, (Any?) -> Unit>()

    @JvmField
    val registerFunction: (Any?, (Any?) -> Unit) -> Unit = { key, accept -> registered[key] = accept }
}
