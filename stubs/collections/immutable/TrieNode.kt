// Stand-in for the hash-trie node of a persistent collections library, reached under this name.
// Levels 0 to 6 take 5 hash bits each: dataMap and nodeMap mark the slots held by a key/value pair
// or by a child node, and the buffer holds the pairs first, then the children, both in slot order.
// Below level 6 a collision node keeps keys of equal hash as plain key/value pairs.
package collections.immutable

import bits.BitUtils

class TrieNode(var dataMap: Int, var nodeMap: Int, var buffer: Array<Any?>) {

    fun hasEntryAt(bitpos: Int): Boolean = dataMap and bitpos != 0

    fun entryKeyIndex(bitpos: Int): Int = Integer.bitCount(dataMap and (bitpos - 1)) * 2

    fun nodeIndex(bitpos: Int): Int = Integer.bitCount(dataMap) * 2 + Integer.bitCount(nodeMap and (bitpos - 1))

    fun nodeAtIndex(index: Int): TrieNode = buffer[index] as TrieNode

    /** Sets key to value under this node; returns the value replaced, or ABSENT for a new key. */
    fun put(hash: Int, key: Any?, value: Any?, shift: Int): Any? {
        // This node changes its own fields in place, while the library's persistent node keeps
        // them and returns a changed copy.
        if (shift > 30) {
            for (i in buffer.indices step 2) {
                if (buffer[i] == key) return buffer[i + 1].also { buffer[i + 1] = value }
            }
            buffer = arrayOf(*buffer, key, value)
            return ABSENT
        }
        val bitpos = 1 shl BitUtils.indexSegment(hash, shift)
        if (hasEntryAt(bitpos)) {
            val i = entryKeyIndex(bitpos)
            if (buffer[i] == key) return buffer[i + 1].also { buffer[i + 1] = value }
            val other = buffer[i]
            val child = pair(other?.hashCode() ?: 0, other, buffer[i + 1], hash, key, value, shift + 5)
            buffer = buffer.without(i, 2)
            dataMap = dataMap xor bitpos
            nodeMap = nodeMap or bitpos
            buffer = buffer.with(nodeIndex(bitpos), child)
            return ABSENT
        }
        if (nodeMap and bitpos != 0) return nodeAtIndex(nodeIndex(bitpos)).put(hash, key, value, shift + 5)
        buffer = buffer.with(entryKeyIndex(bitpos), key, value)
        dataMap = dataMap or bitpos
        return ABSENT
    }

    /** Takes key out from under this node; returns its value, or ABSENT if it was not there. */
    fun remove(hash: Int, key: Any?, shift: Int): Any? {
        if (shift > 30) {
            for (i in buffer.indices step 2) {
                if (buffer[i] == key) return buffer[i + 1].also { buffer = buffer.without(i, 2) }
            }
            return ABSENT
        }
        val bitpos = 1 shl BitUtils.indexSegment(hash, shift)
        if (hasEntryAt(bitpos)) {
            val i = entryKeyIndex(bitpos)
            if (buffer[i] != key) return ABSENT
            dataMap = dataMap xor bitpos
            return buffer[i + 1].also { buffer = buffer.without(i, 2) }
        }
        if (nodeMap and bitpos == 0) return ABSENT
        val at = nodeIndex(bitpos)
        val child = nodeAtIndex(at)
        // A child left with one pair stays a node here, while the library moves that pair up into
        // the parent.
        val old = child.remove(hash, key, shift + 5)
        // An emptied child is dropped, so every child holds at least one entry.
        if (child.buffer.isEmpty()) {
            nodeMap = nodeMap xor bitpos
            buffer = buffer.without(at, 1)
        }
        return old
    }

    companion object {
        val EMPTY = TrieNode(0, 0, arrayOf())

        /** What put and remove return when the key was not in the trie. */
        val ABSENT = Any()

        private fun pair(hash1: Int, key1: Any?, value1: Any?, hash2: Int, key2: Any?, value2: Any?, shift: Int): TrieNode {
            if (shift > 30) return TrieNode(0, 0, arrayOf(key1, value1, key2, value2))
            val segment1 = BitUtils.indexSegment(hash1, shift)
            val segment2 = BitUtils.indexSegment(hash2, shift)
            if (segment1 == segment2) {
                return TrieNode(0, 1 shl segment1, arrayOf(pair(hash1, key1, value1, hash2, key2, value2, shift + 5)))
            }
            val data: Array<Any?> = if (segment1 < segment2) arrayOf(key1, value1, key2, value2) else arrayOf(key2, value2, key1, value1)
            return TrieNode((1 shl segment1) or (1 shl segment2), 0, data)
        }

        private fun Array<Any?>.without(at: Int, count: Int): Array<Any?> =
            arrayOf(*copyOfRange(0, at), *copyOfRange(at + count, size))

        private fun Array<Any?>.with(at: Int, vararg items: Any?): Array<Any?> =
            arrayOf(*copyOfRange(0, at), *items, *copyOfRange(at, size))
    }
}
