/*
 * Tests the coroutine-driven actions that bring requested rectangles into a 100 by 100 viewport,
 * along with a frame loop. OffsetUpdateCoroutine scrolls a node through a caller-supplied scroll
 * function. DeferredAction kind 0 resumes pending requests that are already in view. Kind 4
 * computes where a child's rect must move, and PendingLoopCoroutine asks the clock for frames
 * until it is cancelled.
 */
package app.dispatch

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import r0.b_2

// On Robolectric: kotlinx-coroutines' stack trace recovery probes android.os.Build, which fails
// outside it.
@RunWith(RobolectricTestRunner::class)
class DispatchCoroutinesTest {
    /**
     * Packs 100 into both 32-bit halves.
     */
    private val viewport = (100L shl 32) or 100L
    private val spec = object : d_2 {}
    private val resumed = ArrayList<String>()

    /**
     * A rect 10 wide at x 0, spanning the given top and bottom.
     */
    private fun rect(top: Float, bottom: Float) = b_2(0f, top, 10f, bottom)

    /**
     * A request that supplies its bounds on demand and records its name when resumed.
     */
    private fun request(name: String, bounds: () -> b_2?) = g_2(bounds, Continuation(EmptyCoroutineContext) { resumed += name })

    @Test
    fun offsetUpdateScrollsTheRequestIntoView() = runBlocking {
        var scrolled = 0f
        val node = l_2({ null }, viewport, request("far") { rect(150f - scrolled, 180f - scrolled) })
        val state = F1_2()
        // The scroll function takes every delta in full. Moving 150..180 fully into view needs 80,
        // so 180 minus 80 reaches the viewport edge at 100. The offset then returns to 0, and no
        // request is left.
        launch { OffsetUpdateCoroutine(state, node, spec, 0L, coroutineContext.job).invoke { scrolled += it; it } }.join()
        assertEquals(listOf(80f, 0f, 0), listOf(scrolled, state.e, node.e.a.c))
        assertEquals(listOf("far"), resumed)
    }

    @Test
    fun kind0ResumesShownRequestsFromTheEnd() {
        val node = l_2(
            { rect(20f, 40f) },
            viewport,
            request("near") { rect(0f, 10f) },
            request("far") { rect(150f, 180f) },
            request("inner") { rect(30f, 60f) },
            request("unbounded") { null },
        )
        node.f = true
        val state = F1_2().apply { e = 5f }
        // Walking back from the last request, the unbounded and inner requests are resumed, while
        // near and far stay queued. The flag clears and the offset resets from 5 to 0.
        DeferredAction(node, state, spec, 0)()
        assertEquals(listOf("unbounded", "inner"), resumed)
        assertEquals(listOf(2, false, 0f), listOf(node.e.a.c, node.f, state.e))
        // a followed child out of view keeps the flag and sets the offset that shows it
        val following = l_2({ rect(120f, 150f) }, viewport).apply { f = true }
        DeferredAction(following, state, spec, 0)()
        // The rect 120..150 needs an offset of 150 minus 100, which is 50.
        assertEquals(listOf(true, 50f), listOf(following.f, state.e))
    }

    @Test
    fun kind4MovesTheRectIntoViewAndRefusesAnUnplacedNode() {
        val node = l_2({ null }, viewport)
        val child = L0.f0_2(140f.toRawBits().toLong())
        val provider = B7.b_2 { rect(0f, 20f) }
        // The provider's rect 0..20 comes back as 80..100, with its bottom on the viewport edge at
        // 100.
        assertEquals(rect(80f, 100f), DeferredAction(L.e_2(node), child, provider, 4)())
        // A null rect from the provider gives null.
        assertNull(DeferredAction(L.e_2(node), child, B7.b_2 { null }, 4)())
        // With g set to 0, the node counts as unplaced, and kind 4 throws instead of computing.
        node.g = 0L
        val error = assertThrows(IllegalStateException::class.java) { DeferredAction(L.e_2(node), child, provider, 4)() }
        assertEquals("Expected BringIntoViewRequester to not be used before parents are placed.", error.message)
    }

    @Test
    fun pendingLoopRunsEveryFrameUntilCancelled() = runBlocking {
        var frames = 0
        // Counts frames and yields before each callback, so cancellation can land between frames.
        val clock = object : X.t.Clock {
            override suspend fun <R> d(onFrame: (Long) -> R): R {
                frames++
                yield()
                return onFrame(frames.toLong())
            }
        }
        val job = launch(clock) { PendingLoopCoroutine().invoke(this) }
        while (frames < 3) yield()
        job.cancelAndJoin()
        val seen = frames
        yield()
        assertTrue(job.isCancelled)
        // No frame is requested once the loop has been cancelled and joined.
        assertEquals(seen, frames)
    }
}
