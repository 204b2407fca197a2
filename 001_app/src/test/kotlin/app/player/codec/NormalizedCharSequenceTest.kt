/*
 * Exercises NormalizedCharSequence, which interns text per encoding domain and converts it between
 * two domains, and also BoundedSpan's reporting when a stored value is replaced. of() and create()
 * return null for null, empty or out-of-range input. The same text reached from either domain
 * compares equal, yet it is a separate instance.
 */
package app.player.codec

import diagnostics.Diagnostics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class NormalizedCharSequenceTest {
    @Test
    fun internsTextOncePerDomainAndFormatsItForTheOther() {
        val datadog = NormalizedCharSequence.of("a=b,c;d~e")!!
        assertSame(datadog, NormalizedCharSequence.of("a=b,c;d~e"))
        // create() reads only characters 1 until 10, so the brackets are dropped and the already
        // interned instance comes back.
        assertSame(datadog, NormalizedCharSequence.create(EncodingDomain.DATADOG, "[a=b,c;d~e]", 1, 10))
        val w3c = datadog.format(EncodingDomain.W3C)
        assertEquals("a~b_c_d_e", w3c)
        assertSame(w3c, datadog.format(EncodingDomain.W3C))
        assertSame(datadog.toString(), datadog.format(EncodingDomain.DATADOG))

        // Text made in the other domain is held in the first domain's form, so the '~' at index 1
        // reads back as '='.
        val fromW3c = NormalizedCharSequence.create(EncodingDomain.W3C, "k~v", 0, 3)!!
        val fromDatadog = NormalizedCharSequence.of("k=v")!!
        assertNotSame(fromDatadog, fromW3c)
        assertEquals(fromDatadog, fromW3c)
        assertEquals(fromDatadog.hashCode(), fromW3c.hashCode())
        assertEquals('=', fromW3c[1])
        assertEquals(3, fromW3c.length)
        assertEquals("k=v", fromW3c.format(EncodingDomain.DATADOG))
        assertNotEquals(NormalizedCharSequence.of("k=w"), fromW3c)
    }

    @Test
    fun givesNullForNullEmptyOrOutOfRangeText() {
        assertNull(NormalizedCharSequence.of(null))
        assertNull(NormalizedCharSequence.of(""))
        assertNull(NormalizedCharSequence.create(EncodingDomain.W3C, "abc", 0, 4))
        assertNull(NormalizedCharSequence.create(EncodingDomain.DATADOG, "abc", -1, 2))
        assertNull(NormalizedCharSequence.create(EncodingDomain.DATADOG, null, 0, 1))
    }

    @Test
    fun boundedSpanReportsANonzeroValueOverwrittenByAnother() {
        val span = BoundedSpan(NormalizedCharSequence.INTERNER, ArrayList<Any>(), null, null, 0, null, "bounded", 1, 8, 4)
        Diagnostics.reports.clear()
        // Setting 5 over the initial zero, then 5 over 5, reports nothing. Only replacing the
        // nonzero 5 with 7 adds the single pair (16, 5L).
        span.setBrUe(5L)
        span.setBrUe(5L)
        span.setBrUe(7L)
        assertEquals(listOf(16 to 5L), Diagnostics.reports)
        assertEquals(7L, span.brUe)
    }
}
