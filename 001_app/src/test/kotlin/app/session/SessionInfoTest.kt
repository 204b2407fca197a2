/*
 * Checks SessionInfo. Each instance gets its own session id, and that id is stable across reads.
 * The lazily computed device id prefers the advertising id, then the Android id, then a random
 * installation UUID, trimming whitespace and treating blank values as unset.
 */
package app.session

import android.provider.Settings
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionInfoTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Writes both ids into the secure settings before building a fresh SessionInfo, so the lazy
     * value resolves from the values just set.
     */
    private fun deviceId(advertisingId: String?, androidId: String?): String {
        Settings.Secure.putString(context.contentResolver, "advertising_id", advertisingId)
        Settings.Secure.putString(context.contentResolver, "android_id", androidId)
        return SessionInfo(context).lazyHolder.value as String
    }

    @Test
    fun sessionIdPerInstanceAndAdvertisingIdFirst() {
        val session = SessionInfo(context)
        assertNotEquals(session.sessionId, SessionInfo(context).sessionId)
        assertEquals(session.sessionId, session.sessionId)
        // The padded advertising id is trimmed and wins over the Android id.
        assertEquals("fire_advertising_id:ad-7", deviceId(" ad-7 ", "and-1"))
    }

    @Test
    fun blankIdsCountAsUnset() {
        assertEquals("fire_android_id:and-1", deviceId("  ", "and-1"))
        val first = deviceId(" ", "")
        val second = deviceId(null, null)
        for (id in listOf(first, second)) {
            assertTrue(id.startsWith("fire_installation_id:"))
            UUID.fromString(id.removePrefix("fire_installation_id:"))
        }
        // Two instances with no usable ids each get a different installation UUID.
        assertNotEquals(first, second)
    }
}
