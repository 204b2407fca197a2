/*
 * Tests AppDataStore.readStoreSelection against each state its cache can hold. The source lambda
 * counts its reads, the selection prefixes results with "selected:", and a collector records what
 * was emitted. The assertions show when the source is read, when a cached value or error is
 * returned directly, and when the call suspends until the cache changes.
 */
package app.datastore

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class StoreReadContinuationTest {
    /**
     * Each source read increments this count, so the Nth read returns "data-N".
     */
    private var reads = 0
    private val collected = mutableListOf<Any?>()
    private val store = AppDataStore { reads++; "data-$reads" }

    /**
     * The expected state, a collector that records every emitted value, and a transform that
     * prefixes "selected:".
     */
    private fun selection(expected: ReadState?) =
        Selection(expected, FlowCollector { collected += it }, { "selected:$it" })

    /**
     * Runs one read to completion and returns whatever it threw, of any Throwable type.
     */
    private fun readFails(expected: ReadState?): Throwable =
        assertThrows(Throwable::class.java) { runBlocking { store.readStoreSelection<Any?>(selection(expected)) } }

    @Test
    fun unsetCacheReadsSourceOnce() = runBlocking {
        assertEquals("selected:data-1", store.readStoreSelection<String>(selection(null)))
        assertEquals(1, reads)
        assertEquals(listOf("selected:data-1"), collected)
        // The cache keeps the raw source result, not the selected string.
        assertEquals(Value("data-1"), store.cache.currentState())
    }

    @Test
    fun failedCorruptedAndOtherStatesAnswerWithoutReading() {
        val failure = IllegalArgumentException("read failed")
        store.cache.update(Failed(failure))
        // A Failed state rethrows the very exception it holds.
        assertSame(failure, readFails(null))

        store.cache.update(Corrupted)
        val bug = readFails(null)
        assertTrue(bug is IllegalStateException && bug.message!!.startsWith("This is a bug in DataStore."))

        val error = Error(RuntimeException("stale"))
        store.cache.update(error)
        // When the cached Error differs from the expected one, its own exception is thrown, not
        // the expected one's.
        assertSame(error.exception, readFails(Error(RuntimeException("other"))))

        // A value other than the expected one is handed on without reading the source.
        store.cache.update(Value("cached"))
        assertEquals("selected:cached", runBlocking { store.readStoreSelection<String>(selection(error)) })
        assertEquals(0, reads)
    }

    @Test
    fun expectedErrorWaitsForUpdateThenReadsAgain() = runBlocking {
        val error = Error(RuntimeException("stale"))
        store.cache.update(error)
        // UNDISPATCHED runs the read until its first suspension. It stays incomplete with no
        // source read because the cached Error is the expected one.
        val read = async(start = CoroutineStart.UNDISPATCHED) { store.readStoreSelection<String>(selection(error)) }
        assertFalse(read.isCompleted)
        assertEquals(0, reads)

        // Moving the cache to Unset lets the waiting read continue, and it then reads the source
        // once.
        store.cache.update(Unset)
        assertEquals("selected:data-1", read.await())
        assertEquals(1, reads)
    }
}
