/*
 * Exercises MultiKindIterator over a PersistentMapBuilder, a plain array and a NodeGroup. The map
 * is filled with keys chosen to reach nested levels and hash-collision nodes. For the map the
 * tests check that each entry comes out exactly once and that remove deletes the entry just
 * returned while the walk goes on. They also check that remove before next or twice in a row
 * fails, and that a change made through the map itself fails the next call. For the other two
 * sources they check order and that remove is refused.
 */
package collections.immutable

import nodes.Node
import nodes.NodeGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import persistent.PersistentMapBuilder

class MultiKindIteratorTest {
    /** Keys of one hash. */
    private data class Same(val n: Int) {
        override fun hashCode() = 7
    }

    // Ints nest a level or two; the shifted ones part only at depths 5 and 6; 7, null and Same share
    // whole hashes with 7 and 0, so they end in collision nodes.
    private val sample: List<Any?> =
        (0 until 200) + listOf(1 shl 30, Int.MIN_VALUE, -1, 7 shl 25, null, Same(1), Same(2), Same(3))

    /**
     * Each key maps to "v" plus its string form, so null maps to "vnull"; each call builds a fresh
     * map, so removals in one pass never reach another.
     */
    private fun builder() = PersistentMapBuilder<Any?, Any?>().apply { sample.forEach { put(it, "v$it") } }

    @Test
    fun iteratesEveryEntryOnceAcrossLevelsAndCollisions() {
        val iterator = MultiKindIterator(builder())
        val seen = mutableListOf<Map.Entry<*, *>>()
        while (iterator.hasNext()) seen += iterator.next() as Map.Entry<*, *>

        // Comparing the count as well as the map catches duplicates, since associate would fold a
        // repeated key into one pair.
        assertEquals(sample.size, seen.size)
        assertEquals(sample.associateWith { "v$it" }, seen.associate { it.key to it.value })
        // Once hasNext is false, next must throw rather than return null.
        assertThrows(NoSuchElementException::class.java) { iterator.next() }
    }

    @Test
    fun removeDeletesTheLastEntryAndIterationGoesOn() {
        // Removing every 2nd, every 3rd and every entry covers removals at a distance, and
        // emptying the whole map during the walk.
        for (every in listOf(2, 3, 1)) {
            val map = builder()
            val iterator = MultiKindIterator(map)
            val seen = mutableListOf<Any?>()
            val removed = mutableSetOf<Any?>()
            while (iterator.hasNext()) {
                val key = (iterator.next() as Map.Entry<*, *>).key
                // seen.size counts the keys before this one, so the first key, at size 0, is
                // always removed; with every = 2 the keys at positions 0, 2, 4 and so on are
                // removed.
                if (seen.size % every == 0) {
                    iterator.remove()
                    removed += key
                }
                seen += key
            }
            assertEquals(sample.size, seen.size)
            assertEquals(sample.toSet(), seen.toSet())
            // map.keys is read after the walk, so it shows that each remove reached the builder
            // itself.
            assertEquals(sample.toSet() - removed, map.keys)
            assertEquals(sample.size - removed.size, map.size)
        }
    }

    @Test
    fun removeTwiceOrAnOutsideChangeFails() {
        val map = builder()
        val iterator = MultiKindIterator(map)
        // Before any next there is no entry to delete, so remove throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { iterator.remove() }
        iterator.next()
        iterator.remove()
        assertThrows(IllegalStateException::class.java) { iterator.remove() }
        iterator.next()
        // A put made through the map, not the iterator, must make the following next throw
        // ConcurrentModificationException.
        map["new"] = 1
        assertThrows(ConcurrentModificationException::class.java) { iterator.next() }
    }

    @Test
    fun iteratesArraysAndNodeGroupsButRefusesRemove() {
        val array = MultiKindIterator(arrayOf("a", null, 3))
        assertEquals(listOf("a", null, 3), array.asSequence().toList())
        // Arrays and NodeGroups are read only: remove throws UnsupportedOperationException even
        // after a full pass.
        assertThrows(UnsupportedOperationException::class.java) { array.remove() }

        // Anonymous objects compare by identity, so the list check shows the group yields these
        // very children in order.
        val children = listOf(object : Node {}, object : Node {})
        val group = MultiKindIterator(NodeGroup(children))
        assertEquals(children, group.asSequence().toList())
        assertThrows(UnsupportedOperationException::class.java) { group.remove() }
    }
}
