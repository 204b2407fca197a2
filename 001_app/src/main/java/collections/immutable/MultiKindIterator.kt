package collections.immutable

import nodes.Node
import nodes.NodeGroup
import persistent.PersistentMapBuilder

/**
 * Iterator over one of three kinds of sources: the entries of a map, an array, or the children of a
 * node group.
 */
class MultiKindIterator : MutableIterator<Any?> {
    /**
     * The kind of iterator.
     * 0 = map
     * 1 = array
     * 2 = node group
     */
    val kind: Int

    /**
     * The actual "base" iterator that this one contains
     */
    val delegate: Iterator<*>

    /**
     * Construct an iterator based upon the given map
     *
     * @param g a map
     */
    constructor(g: PersistentMapBuilder<*, *>) {
        kind = 0
        // One cursor per depth, 0 through 7: seven 5-bit hash levels plus the collision level.
        val nodes = Array<TrieNodeIterator>(
            8
        ) { EntryNodeIterator(this) }
        delegate = MutableMapIterator(g, nodes)
    }

    /**
     * Construct an iterator based upon the given array
     *
     * @param os an array
     */
    constructor(os: Array<out Any?>) {
        kind = 1
        delegate = os.iterator()
    }

    /**
     * Construct an iterator over the children of the given node group
     *
     * @param f a node group
     */
    constructor(f: NodeGroup) {
        kind = 2
        delegate = f.children.iterator()
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            0 -> (delegate as MutableMapIterator<*, *>).hasMore
            1 -> delegate.hasNext()
            else -> delegate.hasNext()
        }
    }

    override fun next(): Any? {
        return when (kind) {
            // The map cursors yield entries, so callers get Map.Entry values.
            0 -> (delegate as MutableMapIterator<*, *>).next() as Map.Entry<*, *>
            1 -> delegate.next()
            else -> delegate.next() as Node
        }
    }

    override fun remove() {
        when (kind) {
            // Only the map kind supports removal. Arrays and node groups throw.
            0 -> (delegate as MutableMapIterator<*, *>).remove()
            1 -> throw UnsupportedOperationException()
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
