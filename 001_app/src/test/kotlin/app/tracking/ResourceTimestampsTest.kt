/*
 * Covers ResourceTimestamps.currentTimestamp. Once resolved, it returns the cached value
 * untouched. Otherwise it returns minTimestamp only when a start timestamp is set and no resource
 * ids are pending; in every other case it returns null, clears the cache and logs a warning under
 * the MAINTAINER tag.
 */
package app.tracking

import app.access.ConfigDefaults
import app.resource.DispatchResourceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ResourceTimestampsTest {
    /**
     * JUnit creates a new test object for each method, so each test starts from a fresh
     * ResourceTimestamps.
     */
    private val timestamps = ResourceTimestamps(DispatchResourceId("view-1"), object : ConfigDefaults {})

    private fun warnings() = ShadowLog.getLogsForTag("MAINTAINER").map { it.msg }

    @Test
    fun givesMinTimestampOnceStartedAndNothingPending() {
        timestamps.startTimestamp = 100L
        timestamps.minTimestamp = 42L
        assertEquals(42L, timestamps.currentTimestamp())
        assertEquals(emptyList<String>(), warnings())
    }

    @Test
    fun unresolvedCallsWarnAndOverwriteTheCache() {
        timestamps.cachedTimestamp = 7L
        timestamps.minTimestamp = 42L
        assertNull(timestamps.currentTimestamp())
        assertNull(timestamps.cachedTimestamp)
        timestamps.startTimestamp = 100L
        timestamps.pendingIds.add("img")
        assertNull(timestamps.currentTimestamp())
        // Each failed call adds one warning in call order: first the missing start, then the
        // pending resource.
        assertEquals(listOf(TimestampWarnings.missingStart(), TimestampWarnings.pendingResources()), warnings())
        assertEquals(android.util.Log.WARN, ShadowLog.getLogsForTag("MAINTAINER")[0].type)
    }

    @Test
    fun resolvedReturnsTheCachedValueAsIs() {
        timestamps.resolved = true
        timestamps.cachedTimestamp = 5L
        assertEquals(5L, timestamps.currentTimestamp())
        assertEquals(emptyList<String>(), warnings())
    }
}
