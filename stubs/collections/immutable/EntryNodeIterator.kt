// Stand-in for the entries cursor of a persistent collections library's hash-trie iterator,
// reached under this name: it yields the key/value pair at its index as a MapEntry.
package collections.immutable

class EntryNodeIterator(parent: MultiKindIterator) : TrieNodeIterator() {
    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        val entry = MapEntry(0, buffer[index], buffer[index + 1])
        index += 2
        return entry
    }
}
