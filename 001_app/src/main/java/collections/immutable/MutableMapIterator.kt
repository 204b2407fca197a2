/*
 * Iterates a PersistentMapBuilder's trie with the per-depth cursors of TrieNodeBaseIterator and
 * allows removal during the walk. next fails fast when the map's modCount has changed. remove
 * deletes the last returned key, then rebuilds the cursor path to the entry that was next.
 */
package collections.immutable

import bits.BitUtils
import persistent.PersistentMapBuilder

open class MutableMapIterator<K, V>(
    val map: PersistentMapBuilder<K, V>,
    ms: Array<TrieNodeIterator>
) : TrieNodeBaseIterator(map.root, ms), MutableIterator<Any?> {

    var lastReturned: Any? = null
    var canRemove = false
    var expectedModCount = map.modCount

    /**
     * Descends by 5-bit hash segments from node, resetting one cursor per depth, until the cursor
     * at the final depth points at key. Past shift 30 the node is scanned linearly in key/value
     * pairs, so key must be present there.
     */
    fun seekKey(keyHash: Int, node: TrieNode, key: Any?, depth: Int) {
        val shift = depth * 5
        if (shift > 30) {
            nodes[depth].reset(node.buffer, node.buffer.size, 0)
            while (true) {
                val currentPos = nodes[depth]
                if (currentPos.buffer[currentPos.index] == key) break
                nodes[depth].index += 2
            }
            index = depth
            return
        }
        val bitpos = 1 shl BitUtils.indexSegment(keyHash, shift)
        if (node.hasEntryAt(bitpos)) {
            val pos = node.entryKeyIndex(bitpos)
            nodes[depth].reset(node.buffer, Integer.bitCount(node.dataMap) * 2, pos)
            index = depth
        } else {
            val subnode = node.nodeIndex(bitpos)
            val childNode = node.nodeAtIndex(subnode)
            nodes[depth].reset(node.buffer, Integer.bitCount(node.dataMap) * 2, subnode)
            seekKey(keyHash, childNode, key, depth + 1)
        }
    }

    override fun next(): Any? {
        if (map.modCount != expectedModCount) { throw ConcurrentModificationException() }
        if (!hasMore) { throw NoSuchElementException() }
        val current = nodes[index]
        lastReturned = current.buffer[current.index]
        canRemove = true
        return super.next()
    }

    override fun remove() {
        if (!canRemove) { throw IllegalStateException() }
        val more = hasMore
        if (more) {
            if (!more) { throw NoSuchElementException() }
            val current = nodes[index]
            // This is read before the removal: after advance the cursor already sits on the next
            // entry, and that key guides seekKey through the new root.
            val key = current.buffer[current.index]

            (map as MutableMap<Any?, Any?>).remove(lastReturned)
            seekKey(key?.hashCode() ?: 0, map.root, key, 0)
        } else {
            (map as MutableMap<Any?, Any?>).remove(lastReturned)
        }
        lastReturned = null
        canRemove = false
        // Takes on the count this removal produced, so the next call does not throw.
        expectedModCount = map.modCount
    }
}
