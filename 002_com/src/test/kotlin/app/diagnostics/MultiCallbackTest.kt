/*
 * Drives Command and MultiCallback by hand. The fake command stores the callback of each run, and
 * the tests call it to stand in for finished, failed or repeated results. One recorder keeps every
 * success value and failure code in arrival order, so assertions read both from a single list.
 */
package app.diagnostics

import metrics.AttributeCollector
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remote.ConfigCallback
import remote.Ipv6Callback
import sdk.features.Util

@RunWith(RobolectricTestRunner::class)
class MultiCallbackTest {
    private val results = mutableListOf<Any?>()

    private val callback = object : Callback {
        override fun onSuccess(data: Any?) { results.add(data) }
        override fun onFailure(error: CommandError) { results.add(error.code) }
    }

    /**
     * run never finishes by itself, so each test ends a run through the callback stored in runs.
     */
    private class FakeCommand(retries: Int, policy: RetryPolicy?) : Command("test", retries, policy) {
        val runs = mutableListOf<Callback>()
        var cleanups = 0
        override fun run(callback: Callback) { runs.add(callback) }
        override fun cleanup() { cleanups++ }
    }

    @Test
    fun firstSuccessFinishesTheCommandOnce() {
        val command = FakeCommand(3, null)
        command.execute(callback, true)
        // Only the first result reaches the caller; the late success and the later failure are
        // dropped.
        command.runs[0].onSuccess("ok")
        command.runs[0].onSuccess("late")
        command.runs[0].onFailure(CommandError("TIMEOUT", null))
        assertEquals(4, command.state)
        assertEquals(listOf<Any?>("ok"), results)
        assertEquals(2, command.cleanups)
    }

    @Test
    fun failuresRetryWhileCountAndPolicyAllow() {
        val command = FakeCommand(3, null)
        command.execute(callback, true)
        // With 3 retries, each failure starts a new run until three runs exist, and only the last
        // failure is reported.
        repeat(3) { command.runs.last().onFailure(CommandError("HTTP_5XX_ERROR", null)) }
        assertEquals(3, command.runs.size)
        assertEquals(listOf<Any?>("HTTP_5XX_ERROR"), results)
        assertEquals(4, command.state)

        // Util(0) as the policy refuses the retry, so a single run reports the 4XX failure.
        val refused = FakeCommand(3, Util(0))
        refused.execute(callback, true)
        refused.runs[0].onFailure(CommandError("HTTP_4XX_ERROR", null))
        assertEquals(1, refused.runs.size)
        assertEquals("HTTP_4XX_ERROR", results.last())
    }

    @Test
    fun configFetchParsesOrReportsUnknown() {
        val config = object : ConfigCallback {
            override fun onSuccess(updated: Boolean) { results.add(updated) }
            override fun onFailure(error: CommandError) { results.add(error.code) }
        }
        val fetch = MultiCallback(1, config, "https://config.test/app")
        // Valid JSON reports true and fills Util's static fields; the unparsable payload reports
        // UNKNOWN instead.
        fetch.onSuccess("""{"appId":"tv","kind":"live","metricsParams":{"rate":2}}""")
        fetch.onSuccess("not json")
        assertEquals(listOf<Any?>(true, "UNKNOWN"), results)
        assertTrue(Util(26).toString().contains("mAppId='tv', mKind='live'"))
        assertEquals(2, Util.metricsParams!!["rate"])

        val ipv6 = object : Ipv6Callback {
            override fun onSuccess(address: String?) { results.add(address) }
            override fun onFailure(error: CommandError) {}
        }
        // The address is both stored on Util.iPv6Address and forwarded to the callback.
        MultiCallback(2, ipv6, "https://ipv6.test").onSuccess("2001:db8::1")
        assertEquals("2001:db8::1", Util.iPv6Address)
        assertEquals("2001:db8::1", results.last())
    }

    @Test
    fun attributesMergeUntilEveryProviderIsDone() {
        // The parent hears nothing until both providers are done, and a failed provider counts as
        // done.
        val collector = AttributeCollector(2)
        val parent = MultiCallback(3, callback, collector)
        MultiCallback(4, collector, parent).onSuccess(JSONObject().put("os", "tv").put("model", "a"))
        assertTrue(results.isEmpty())
        MultiCallback(5, collector, parent).onFailure(CommandError("HTTP_5XX_ERROR", null))
        assertSame(collector.attributes, results.single())
        assertEquals("a", collector.attributes.get("model"))

        val timedOut = AttributeCollector(1)
        timedOut.attributes.put("os", "tv")
        // With one provider, EXCEEDED_TIMEOUT still delivers the partial attributes as a success,
        // while NETWORK passes through as a failure.
        MultiCallback(3, callback, timedOut).onFailure(CommandError("EXCEEDED_TIMEOUT", null))
        MultiCallback(3, callback, timedOut).onFailure(CommandError("NETWORK", null))
        assertSame(timedOut.attributes, results[1])
        assertEquals("NETWORK", results[2])
    }
}
