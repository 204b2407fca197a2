/*
 * Covers small player helpers: the cast source callback, two guard functions and the live-playback
 * timing constants. The callback picks sources from a TheoLiveIntegrationImpl map keyed by device
 * type; runBlocking is needed because its start and stop methods suspend.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.source.SourceDescription
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class PlayerSupportTest {
    @Test
    fun castStartAndStopChooseTheSourceByDeviceType() = runBlocking {
        val cast = SourceDescription()
        val local = SourceDescription()
        val callback = ChromecastSourceCallback(TheoLiveIntegrationImpl("androidtv", mapOf("chromecast" to cast, "androidtv" to local)))
        // Cast start returns the "chromecast" entry whatever source is passed; stop returns the
        // entry for the integration's own device type, here "androidtv".
        assertSame(cast, callback.onStartAsync(local))
        assertSame(local, callback.onStopAsync(cast))
    }

    @Test
    fun guardsThrowTheirMessagesAndLiveConstants() {
        assertEquals("Should be handled above the ContentPlayer",
            assertThrows(NotImplementedError::class.java) { throwShouldBeHandledAboveContentPlayer() }.message)
        assertEquals("Integrations should be handled above the BasePlayer",
            assertThrows(NotImplementedError::class.java) { throwIntegrationsShouldBeHandledAboveBasePlayer() }.message)
        // Checked as one list: check-live interval, recovery seek window, then maximum allowed
        // stall time.
        assertEquals(listOf(15.seconds, 5.minutes, 5.seconds), listOf(CHECK_LIVE_INTERVAL, RECOVERY_SEEK_WINDOW, MAX_ALLOWED_STALL_TIME))
    }
}
