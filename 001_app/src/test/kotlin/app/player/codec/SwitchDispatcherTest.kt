/*
 * Tests SwitchDispatcher, whose constructor integer selects one of many behaviours behind a few
 * entry points. Each assertion builds a fresh dispatcher for one type number and checks the type
 * or value of the result. The cases cover extractor creation, ordered listener callbacks,
 * reflective constructor lookup, metadata conversion and rebuilding media objects from Bundles,
 * including which defaults appear when keys are absent.
 */
package app.player.codec

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Format
import androidx.media3.common.Label
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.decoder.flac.FlacExtractor
import androidx.media3.decoder.flac.FlacLibrary
import androidx.media3.exoplayer.source.MediaPeriod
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

/**
 * Robolectric supplies working Bundle and Uri implementations for the round trips below.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchDispatcherTest {
    /**
     * Shorthand that builds a dispatcher for the given type and runs its general apply path on one
     * input.
     */
    private fun apply(type: Int, input: Any?) = SwitchDispatcher(type).apply(input)

    @Test
    fun createsExtractorsDispatchesEventsAndShutsExecutorsDown() {
        assertTrue(SwitchDispatcher(9).createExtractors().single() is ContainerExtractor)
        assertTrue(SwitchDispatcher(11).createExtractors().single() is StreamExtractor)
        assertTrue(SwitchDispatcher(3).createExtractors().single() is FileExtractor)
        val calls = mutableListOf<String>()
        // The dynamic proxy records only the name of each listener method invoked. Types 14 to 18
        // each trigger one callback, in the order asserted next.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventListener::class.java)) { _, method, _ -> calls.add(method.name) } as EventListener
        (14..18).forEach { SwitchDispatcher(it).dispatch(listener, EventData()) }
        assertEquals(listOf("onEvent", "onEventStarted", "onEventEnded", "onCleared", "onReleased"), calls)
        assertEquals('~', SwitchDispatcher(5).mapChar('='))
        val executor = Executors.newSingleThreadExecutor()
        // For type 1, accept() shuts down the executor it receives.
        SwitchDispatcher(1).accept(executor)
        assertTrue(executor.isShutdown)
    }

    @Test
    fun findsTheFlacConstructorOnlyWhenItsLibraryIsAvailable() {
        // The fixture's available flag is toggled, and the constructor comes back only while it
        // reports true.
        FlacLibrary.available = false
        assertNull(SwitchDispatcher(7).findExtractorConstructor())
        FlacLibrary.available = true
        assertEquals(FlacExtractor::class.java.getConstructor(Int::class.java), SwitchDispatcher(7).findExtractorConstructor())
        // For type 8 the lookup throws ClassNotFoundException instead of returning null.
        assertThrows(ClassNotFoundException::class.java) { SwitchDispatcher(8).findExtractorConstructor() }
    }

    @Test
    fun convertsMetadataAndRebuildsMedia3ObjectsFromBundles() {
        val entry = MetadataEntry("title", "Final", 0L)
        // Types 3 and 4 pick the key and the value out of the same metadata entry.
        assertEquals(listOf("title", "Final"), listOf(apply(3, entry), apply(4, entry)))
        // A Label bundle that carries only a value rebuilds with a null language.
        val label = apply(19, Bundle().apply { putString(Label.FIELD_VALUE, "Home") }) as Label
        assertEquals(listOf(null, "Home"), listOf(label.language, label.value))
        assertEquals("en: Home", apply(20, Label("en", "Home")))
        // Serialising DeviceInfo(0, 3, 0) writes only the minimum-volume key.
        assertEquals(setOf(DeviceInfo.FIELD_MIN_VOLUME), (apply(21, DeviceInfo(0, 3, 0)) as Bundle).keySet())

        val subtitles = MediaItem.SubtitleConfiguration(MediaItem.SubtitleConfiguration.Builder().apply { uri = Uri.parse("https://cdn/sub.vtt"); mimeType = "text/vtt"; selectionFlags = 1 })
        val subtitleBundle = apply(22, subtitles) as Bundle
        // Only the fields that were set become keys, so language and role flags add none.
        assertEquals(setOf(MediaItem.SubtitleConfiguration.FIELD_URI, MediaItem.SubtitleConfiguration.FIELD_MIME_TYPE, MediaItem.SubtitleConfiguration.FIELD_SELECTION_FLAGS), subtitleBundle.keySet())
        val back = apply(23, subtitleBundle) as MediaItem.SubtitleConfiguration
        // After the round trip the absent language stays null and the role flags come back as 0.
        assertEquals(listOf(subtitles.uri, "text/vtt", null, 1, 0), listOf(back.uri, back.mimeType, back.language, back.selectionFlags, back.roleFlags))

        val window = apply(24, Bundle().apply {
            putBundle(Timeline.Window.MEDIA_ITEM, Bundle().apply { putString(MediaItem.MEDIA_ID, "match") })
            putBoolean(Timeline.Window.IS_PLACEHOLDER, true)
        }) as Timeline.Window
        // A bundle without a duration yields Long.MIN_VALUE + 1 as durationUs.
        assertEquals(listOf("match", true, Long.MIN_VALUE + 1), listOf(window.mediaItem.mediaId, window.isPlaceholder, window.durationUs))
        // Without a media-item bundle the window uses the shared MediaItem.EMPTY instance.
        assertSame(MediaItem.EMPTY, (apply(24, Bundle()) as Timeline.Window).mediaItem)

        val ads = Bundle().apply { putParcelableArrayList(AdPlaybackState.FIELD_AD_GROUPS, arrayListOf(Bundle().apply { putLong(AdPlaybackState.AdGroup.TIME_US, 5L) })) }
        // Ad groups travel as a list of nested bundles inside the ad-playback bundle.
        val period = apply(25, Bundle().apply { putInt(Timeline.Period.WINDOW_INDEX, 2); putBundle(Timeline.Period.AD_PLAYBACK_STATE, ads) }) as Timeline.Period
        assertEquals(2, period.windowIndex)
        assertEquals(5L, period.adPlaybackState.adGroups.single().timeUs)
        // An empty bundle yields the shared AdPlaybackState.NONE rather than a new empty state.
        assertSame(AdPlaybackState.NONE, (apply(25, Bundle()) as Timeline.Period).adPlaybackState)
    }

    @Test
    fun rebuildsAnOverrideAndRefusesMissingRequiredKeys() {
        val format = Bundle().apply { putString(Format.FIELD_ID, "720p"); putInt(Format.FIELD_HEIGHT, 720) }
        val group = Bundle().apply { putString(TrackGroup.FIELD_ID, "VID-0"); putParcelableArrayList(TrackGroup.FIELD_FORMATS, arrayListOf(format)) }
        val bundle = Bundle().apply { putBundle(TrackSelectionOverride.FIELD_TRACK_GROUP, group) }
        // Without the tracks array the rebuild throws NullPointerException, so both the group and
        // the track indices are required.
        assertThrows(NullPointerException::class.java) { apply(27, bundle) }
        bundle.putIntArray(TrackSelectionOverride.FIELD_TRACKS, intArrayOf(0))
        val override = apply(27, bundle) as TrackSelectionOverride
        assertEquals(TrackSelectionOverride(TrackGroup("VID-0", Format(id = "720p", height = 720)), listOf(0)), override)
        // Types 27, 23 and 19 all reject an empty bundle in the same way.
        for (type in listOf(27, 23, 19)) {
            assertThrows(NullPointerException::class.java) { apply(type, Bundle()) }
        }
    }

    @Test
    fun namesTheUnderlyingExtractorAndListsAPeriodsTrackGroupIds() {
        val wrapper = object : Extractor {
            override fun getUnderlyingImplementation(): Extractor = FileExtractor()
        }
        // Type 28 names the class returned by getUnderlyingImplementation, not the wrapper's own
        // anonymous class.
        assertEquals("FileExtractor", apply(28, wrapper))
        val period = object : MediaPeriod {
            override fun getTrackGroups() = TrackGroupArray(TrackGroup("VID-0"), TrackGroup("CC-vid-0"))
        }
        // Type 0 lists the track group ids in the period's order.
        assertEquals(listOf("VID-0", "CC-vid-0"), apply(0, period))
    }
}
