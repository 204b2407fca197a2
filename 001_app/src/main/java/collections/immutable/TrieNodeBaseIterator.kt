/*
 * Walks a hash trie depth first. nodes holds one cursor per depth, index names the depth whose
 * cursor sits on the current entry, and hasMore turns false once every level is exhausted. Each
 * node's buffer keeps its entries (dataSize slots, two per entry) before its child nodes.
 */
package collections.immutable

abstract class TrieNodeBaseIterator(node: TrieNode, val nodes: Array<TrieNodeIterator>) : Iterator<Any?> {
    var hasMore = true
    var index = 0

    init {
        nodes[0].reset(node.buffer, Integer.bitCount(node.dataMap) * 2, 0)
        index = 0
        advance()
    }

    fun advance() {
        var i = index
        val current = nodes[i]
        if (current.index < current.dataSize) {
            return
        }
        while (-1 < i) {
            var nextLeaf = findNextLeaf(i)
            if (nextLeaf == -1) {
                val node = nodes[i]
                // If descending from the current child found nothing, retry with the next child.
                if (node.index < node.buffer.size) {
                    node.index += 1
                    nextLeaf = findNextLeaf(i)
                }
            }
            if (nextLeaf != -1) {
                index = nextLeaf
                return
            }
            // Steps the parent past the exhausted child before this level is dropped.
            if (i > 0) {
                nodes[i - 1].index += 1
            }
            nodes[i].reset(TrieNode.EMPTY.buffer, 0, 0)
            i--
        }
        hasMore = false
    }

    fun findNextLeaf(index: Int): Int {
        if (nodes[index].index < nodes[index].dataSize) {
            return index
        } else if (nodes[index].index < nodes[index].buffer.size) {
            val node = nodes[index].buffer[nodes[index].index] as TrieNode
            // Depth 7 holds collision nodes, whose whole buffer is entries, so nodes needs at
            // least 8 cursors.
            if (index == 6) {
                nodes[index + 1].reset(node.buffer, node.buffer.size, 0)
            } else {
                nodes[index + 1].reset(node.buffer, Integer.bitCount(node.dataMap) * 2, 0)
            }
            return findNextLeaf(index + 1)
        } else {
            return -1
        }
    }

    final override fun hasNext(): Boolean {
        return hasMore
    }

    override fun next(): Any? {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val result = (nodes[index] as Iterator<*>).next()
        advance()
        return result
    }
}
