// Stand-in for the per-level cursor of a persistent collections library's hash-trie iterator,
// reached under this name: it reads the key/value pairs of one node buffer.
package collections.immutable

abstract class TrieNodeIterator : Iterator<Any?> {
    var buffer: Array<Any?> = TrieNode.EMPTY.buffer
    var dataSize = 0
    var index = 0

    fun reset(buffer: Array<Any?>, dataSize: Int, index: Int) {
        this.buffer = buffer
        this.dataSize = dataSize
        this.index = index
    }

    override fun hasNext(): Boolean = index < dataSize
}
