// Stand-in for the mutable builder of a persistent collections library's hash map, reached under
// this name: a mutable map over a TrieNode hash trie. modCount counts added and removed keys.
package persistent

import collections.immutable.MultiKindIterator
import collections.immutable.TrieNode

@Suppress("UNCHECKED_CAST")
class PersistentMapBuilder<K, V> : AbstractMutableMap<K, V>() {
    val root = TrieNode(0, 0, arrayOf())
    var modCount = 0
    private var count = 0

    override val size: Int get() = count

    override fun put(key: K, value: V): V? {
        val old = root.put(key?.hashCode() ?: 0, key, value, 0)
        if (old !== TrieNode.ABSENT) return old as V
        count++
        modCount++
        return null
    }

    override fun remove(key: K): V? {
        val old = root.remove(key?.hashCode() ?: 0, key, 0)
        if (old === TrieNode.ABSENT) return null
        count--
        modCount++
        return old as V
    }

    // A copy of the entries, read through the trie iterator.
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = MultiKindIterator(this).asSequence()
            .map<Any?, MutableMap.MutableEntry<K, V>> {
                // Edits to this set never reach the map, unlike the library's live view.
                val entry = it as Map.Entry<K, V>
                java.util.AbstractMap.SimpleEntry(entry.key, entry.value)
            }.toMutableSet()
}
