/*
 * Checks that a MapEntry of kind 0 keeps the Map.Entry contract, matching a SimpleImmutableEntry
 * both ways in equals, in hashCode and in "k=1" text, while entries of other kinds are equal only
 * to themselves.
 */
package collections.immutable

import java.util.AbstractMap.SimpleImmutableEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class MapEntryTest {
    @Test
    fun kindZeroActsAsMapEntryOtherKindsByIdentity() {
        val entry = MapEntry(0, "k", 1)
        val plain = SimpleImmutableEntry("k", 1)
        assertEquals(plain, entry)
        assertEquals(entry, plain)
        assertEquals(plain.hashCode(), entry.hashCode())
        assertEquals("k=1", entry.toString())
        assertNotEquals(MapEntry(0, "k", 2), entry)
        // A null key and value must hash to 0, because Map.Entry hashes are the XOR of key and
        // value hashes, with null counted as 0.
        assertEquals(0, MapEntry(0, null, null).hashCode())

        val other = MapEntry(1, "k", 1)
        assertEquals(other, other)
        assertNotEquals(MapEntry(1, "k", 1), other)
        assertNotEquals("k=1", other.toString())
    }
}
