package app.player.codec

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.C_2
import androidx.media3.common.D
import androidx.media3.common.E_2
import androidx.media3.common.Format
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Y_2
import androidx.media3.common.a_2
import androidx.media3.common.b_2
import androidx.media3.common.r_2
import androidx.media3.decoder.flac.FlacExtractor
import androidx.media3.decoder.flac.FlacLibrary
import androidx.media3.exoplayer.source.B_2
import androidx.media3.exoplayer.source.TrackGroupArray
import containers.ContainerExtractor
import events.EventData
import events.EventListener
import extractor.Extractor
import files.FileExtractor
import metadata.MetadataEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import streams.StreamExtractor
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class SwitchDispatcherTest {
    private fun apply(type: Int, input: Any?) = SwitchDispatcher(type).apply(input)

    @Test
    fun createsExtractorsDispatchesEventsAndShutsExecutorsDown() {
        assertTrue(SwitchDispatcher(9).createExtractors().single() is ContainerExtractor)
        assertTrue(SwitchDispatcher(11).createExtractors().single() is StreamExtractor)
        assertTrue(SwitchDispatcher(3).createExtractors().single() is FileExtractor)
        val calls = mutableListOf<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventListener::class.java)) { _, method, _ -> calls.add(method.name) } as EventListener
        (14..18).forEach { SwitchDispatcher(it).dispatch(listener, EventData()) }
        assertEquals(listOf("onEvent", "onEventStarted", "onEventEnded", "onCleared", "onReleased"), calls)
        assertEquals('~', SwitchDispatcher(5).mapChar('='))
        val executor = Executors.newSingleThreadExecutor()
        SwitchDispatcher(1).accept(executor)
        assertTrue(executor.isShutdown)
    }

    @Test
    fun findsTheFlacConstructorOnlyWhenItsLibraryIsAvailable() {
        FlacLibrary.available = false
        assertNull(SwitchDispatcher(7).findExtractorConstructor())
        FlacLibrary.available = true
        assertEquals(FlacExtractor::class.java.getConstructor(Int::class.java), SwitchDispatcher(7).findExtractorConstructor())
        assertThrows(ClassNotFoundException::class.java) { SwitchDispatcher(8).findExtractorConstructor() }
    }

    @Test
    fun convertsMetadataAndRebuildsMedia3ObjectsFromBundles() {
        val entry = MetadataEntry("title", "Final", 0L)
        assertEquals(listOf("title", "Final"), listOf(apply(3, entry), apply(4, entry)))
        val label = apply(19, Bundle().apply { putString(r_2.d, "Home") }) as r_2
        assertEquals(listOf(null, "Home"), listOf(label.a, label.b))
        assertEquals("en: Home", apply(20, r_2("en", "Home")))
        assertEquals(setOf(Y_2.e), (apply(21, Y_2(0, 3, 0)) as Bundle).keySet())

        val subtitles = D(C_2().apply { a = Uri.parse("https://cdn/sub.vtt"); b = "text/vtt"; d = 1 })
        val subtitleBundle = apply(22, subtitles) as Bundle
        assertEquals(setOf(D.h, D.i, D.k), subtitleBundle.keySet())
        val back = apply(23, subtitleBundle) as D
        assertEquals(listOf(subtitles.a, "text/vtt", null, 1, 0), listOf(back.a, back.b, back.c, back.d, back.e))

        val window = apply(24, Bundle().apply {
            putBundle(Timeline.Window.MEDIA_ITEM, Bundle().apply { putString(E_2.MEDIA_ID, "match") })
            putBoolean(Timeline.Window.IS_PLACEHOLDER, true)
        }) as Timeline.Window
        assertEquals(listOf("match", true, Long.MIN_VALUE + 1), listOf(window.mediaItem.mediaId, window.isPlaceholder, window.durationUs))
        assertSame(E_2.g, (apply(24, Bundle()) as Timeline.Window).mediaItem)

        val ads = Bundle().apply { putParcelableArrayList(b_2.h, arrayListOf(Bundle().apply { putLong(a_2.TIME_US, 5L) })) }
        val period = apply(25, Bundle().apply { putInt(Timeline.Period.WINDOW_INDEX, 2); putBundle(Timeline.Period.AD_PLAYBACK_STATE, ads) }) as Timeline.Period
        assertEquals(2, period.windowIndex)
        assertEquals(5L, period.adPlaybackState.adGroups.single().timeUs)
        assertSame(b_2.f, (apply(25, Bundle()) as Timeline.Period).adPlaybackState)
    }

    @Test
    fun rebuildsAnOverrideAndRefusesMissingRequiredKeys() {
        val format = Bundle().apply { putString(Format.FIELD_ID, "720p"); putInt(Format.FIELD_HEIGHT, 720) }
        val group = Bundle().apply { putString(TrackGroup.FIELD_ID, "VID-0"); putParcelableArrayList(TrackGroup.FIELD_FORMATS, arrayListOf(format)) }
        val bundle = Bundle().apply { putBundle(TrackSelectionOverride.FIELD_TRACK_GROUP, group) }
        assertThrows(NullPointerException::class.java) { apply(27, bundle) }
        bundle.putIntArray(TrackSelectionOverride.FIELD_TRACKS, intArrayOf(0))
        val override = apply(27, bundle) as TrackSelectionOverride
        assertEquals(TrackSelectionOverride(TrackGroup("VID-0", Format(id = "720p", height = 720)), listOf(0)), override)
        for (type in listOf(27, 23, 19)) {
            assertThrows(NullPointerException::class.java) { apply(type, Bundle()) }
        }
    }

    @Test
    fun namesTheUnderlyingExtractorAndListsAPeriodsTrackGroupIds() {
        val wrapper = object : Extractor {
            override fun getUnderlyingImplementation(): Extractor = FileExtractor()
        }
        assertEquals("FileExtractor", apply(28, wrapper))
        val period = object : B_2 {
            override fun getTrackGroups() = TrackGroupArray(TrackGroup("VID-0"), TrackGroup("CC-vid-0"))
        }
        assertEquals(listOf("VID-0", "CC-vid-0"), apply(0, period))
    }
}
