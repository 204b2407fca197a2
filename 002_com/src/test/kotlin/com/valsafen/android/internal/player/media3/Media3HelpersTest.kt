/*
 * Covers Media3 helper code: mapping player error codes, a load control bounded by the ABR target
 * buffer, the coroutines that poll playback position and attach or detach the tag watcher,
 * SourceBundle serialization, and small extension functions plus an unrestricted playback policy.
 * Coroutine timing runs on Robolectric's paused main looper, so virtual time moves only when the
 * test idles it.
 */
package com.valsafen.android.internal.player.media3

import android.os.Bundle
import android.os.Looper
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.error.ErrorCode.*
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TextTrackDescription
import com.valsafen.android.api.source.TypedSource
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Media3HelpersTest {
    @Test
    fun errorCodesMatchExactCodesBeforeTheirRanges() {
        val expected = mapOf(
            1999 to MEDIA_DECODE_ERROR, 2002 to NETWORK_TIMEOUT, 2999 to NETWORK_ERROR, 3002 to MANIFEST_PARSE_ERROR, 3003 to MEDIA_NOT_SUPPORTED,
            3004 to SOURCE_NOT_SUPPORTED, 3999 to MEDIA_DECODE_ERROR, 6002 to CONTENT_PROTECTION_ERROR, 6008 to CONTENT_PROTECTION_KEY_EXPIRED, 7000 to MEDIA_DECODE_ERROR,
        )
        // Exact codes win over ranges: 2002 gives NETWORK_TIMEOUT while 2999 falls to
        // NETWORK_ERROR; 3002 to 3004 each have their own code; 1999, 3999 and 7000 give
        // MEDIA_DECODE_ERROR.
        assertEquals(expected, expected.mapValues { fromExoErrorCode(it.key) })
    }

    @Test
    fun loadControlStopsAtTheAbrTargetBuffer() {
        val control = AbrLoadControl(object : Abr { override val targetBuffer = 20 })
        // targetBuffer 20 is compared as 20 × 1,000,000: one below keeps loading, and reaching it
        // stops.
        assertTrue(control.shouldContinueLoading(LoadControl.Parameters(19_999_999)))
        assertFalse(control.shouldContinueLoading(LoadControl.Parameters(20_000_000)))
    }

    @Test
    fun coroutinesTickUntilCancelledAndMoveTheTagWatcherListener() {
        val updates = mutableListOf<Long>()
        // The callback records each position update; the stub starts at position 1.
        val player = Media3ContentPlayer(ExoPlayer().apply { currentPosition = 1 }) { updates += it }
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { UpdatePlayingCoroutine(player).run(this) }
        val looper = shadowOf(Looper.getMainLooper())
        // The first idle runs the first tick, which reports position 1.
        looper.idle()
        player.exoplayer.bufferedPosition = 5
        looper.idleFor(Duration.ofMillis(250))
        // Buffered position 5 reached bufferedMs while updates still held only 1.
        assertEquals(listOf(1L) to 5L, updates to player.bufferedMs)
        player.exoplayer.currentPosition = 2
        looper.idleFor(Duration.ofMillis(250))
        // After cancel, position 3 is never reported, even after another second of looper time.
        scope.cancel()
        player.exoplayer.currentPosition = 3
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1L, 2L), updates)

        val watcher = player.Media3TagWatcher()
        TagEnabledCoroutine(player, watcher).run()
        // Enabling adds the watcher's listener to the player; disabling below removes it again,
        // leaving no listeners.
        assertEquals(setOf(watcher.listener), player.exoplayer.listeners)
        TagDisabledCoroutine(player, watcher).run()
        assertTrue(player.exoplayer.listeners.isEmpty())
    }

    @Test
    fun sourceBundleRoundTripsAndFailsOnAMissingKey() {
        val source = SourceBundle(TypedSource("a.m3u8", SourceType.HLS), listOf(TextTrackDescription("en.vtt", "en", format = TextTrackType.WEBVTT)))
        // A round trip through a Bundle keeps the typed source and the text tracks.
        val back = SourceBundle.fromBundle(source.toBundle())
        assertEquals(source.typedSource to source.textTracks, back.typedSource to back.textTracks)
        // A bundle holding only typedSource fails with IllegalStateException.
        assertTrue(runCatching { SourceBundle.fromBundle(Bundle().apply { putString("typedSource", "{}") }) }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun extensionHelpersAndPolicy() {
        val mixed = listOf("a", 1, 2.0)
        // findIsInstance returns the first match or null; indexIsInstance returns the first
        // match's index, 2 for the Double, or null when none matches.
        assertEquals(listOf(1, null, 2, null), listOf(mixed.findIsInstance<Int?>(), mixed.findIsInstance<Long?>(), mixed.indexIsInstance<Double>(), mixed.indexIsInstance<Long>()))
        // HLSX shares the HLS playlist MIME type; MP4 maps to "video/mp4".
        assertEquals(listOf(MimeTypes.APPLICATION_M3U8, MimeTypes.APPLICATION_MPD, "video/mp4"), listOf(SourceType.HLSX, SourceType.DASH, SourceType.MP4).map { it.getAsExoMimeType() })
        // ID3 has no text MIME type, so it maps to null.
        assertEquals(listOf(MimeTypes.APPLICATION_SUBRIP, MimeTypes.TEXT_VTT, MimeTypes.APPLICATION_TTML, null), listOf(TextTrackType.SRT, TextTrackType.WEBVTT, TextTrackType.TTML, TextTrackType.ID3).map { it.getAsExoMimeType() })
        val entry = object : Metadata.Entry {}
        assertEquals(listOf(entry), Metadata(entry).entries)
        val group = TrackGroup("g", Format(id = "a"), Format(id = "b"))
        assertEquals(listOf(Format(id = "a"), Format(id = "b")), group.formats)
        // firstFormat is the format at the first listed index, "b" for [1, 0], and null when no
        // index is listed.
        assertEquals(listOf(Format(id = "b"), null), listOf(listOf(1, 0), emptyList()).map { TrackSelectionOverride(group, it).firstFormat })
        val policy = UnrestrictedPolicy()
        // Every key is allowed and the custom data is empty; a request of 5000 is answered with
        // -2147483647.
        assertEquals(listOf(true, -2147483647, true), listOf(policy.isKeyAllowed("br"), policy.getRequestedMaximumThroughputKbps(5000), policy.getCustomData().isEmpty))
    }
}
