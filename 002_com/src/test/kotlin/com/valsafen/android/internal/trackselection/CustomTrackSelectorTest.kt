/*
 * Tests CustomTrackSelector.selectAllTracks under Robolectric over a fixed set of four renderers.
 * The select helper maps each renderer's chosen selection to its group id and track indices, or
 * null. The tests compare those lists against expected results for overrides, format support
 * levels and offload preferences.
 */
package com.valsafen.android.internal.trackselection

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters.AudioOffloadPreferences
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomTrackSelectorTest {
    /**
     * Builds one Format per flag; a true flag sets selectionFlags to 1, the default-track flag, so
     * "second" has default tracks 1 and 2.
     */
    private fun group(id: String, vararg defaults: Boolean) = TrackGroup(id, *defaults.map { Format(id = id, selectionFlags = if (it) 1 else 0) }.toTypedArray())
    private val plain = group("plain", false, false)
    private val first = group("first", true, false)
    private val second = group("second", false, true, true)
    private val elsewhere = group("elsewhere", false)
    /**
     * Renderer type paired with its groups; type 10001 appears twice, so two renderers share a
     * type.
     */
    private val renderers = listOf(2 to listOf(plain), 10001 to listOf(first, second), 10002 to listOf(plain), 10001 to listOf(elsewhere))
    /**
     * Marks every track of every group as handled (support 4).
     */
    private val allHandled = renderers.map { (_, groups) -> groups.map { IntArray(it.length) { 4 } } }

    /**
     * The per-renderer mixed-support array is all zeros.
     */
    private fun select(params: Parameters, supports: List<List<IntArray>> = allHandled) =
        CustomTrackSelector(RuntimeEnvironment.getApplication(), object : ExoTrackSelection.Factory {}).selectAllTracks(
            MappingTrackSelector.MappedTrackInfo(renderers.map { it.first }.toIntArray(), renderers.map { TrackGroupArray(*it.second.toTypedArray()) }.toTypedArray()),
            supports.map { it.toTypedArray() }.toTypedArray(), IntArray(renderers.size), params,
        ).map { it?.let { d -> d.group.id to d.tracks.toList() } }

    @Test
    fun overridesAreMergedAndApplyOnlyWithIndicesOnTheirRenderer() {
        val overrides = mapOf(
            first to TrackSelectionOverride(first, emptyList()), second to TrackSelectionOverride(second, listOf(2, 1)),
            plain to TrackSelectionOverride(plain, emptyList()), elsewhere to TrackSelectionOverride(plain, listOf(0)),
        )
        // Renderer 0 gets plain track 0, which only the entry keyed by elsewhere supplies.
        // Renderer 1 keeps second's order 2, 1 and ignores first's empty override. Renderers 2 and
        // 3 get nothing.
        assertEquals(listOf("plain" to listOf(0), "second" to listOf(2, 1), null, null), select(Parameters(overrides)))
    }

    @Test
    fun withoutOverridePicksTheBestSupportedDefaultFormatUnlessOffloadIsRequired() {
        val supports = listOf(listOf(intArrayOf(0, 4)), listOf(intArrayOf(3, 4), intArrayOf(4, 4, 0)), listOf(intArrayOf(4, 4)), listOf(intArrayOf(4)))
        // Plain track 0 is unsupported (0), so track 1 is chosen; second's default track 2 is
        // unsupported, leaving track 1.
        assertEquals(listOf("plain" to listOf(1), "second" to listOf(1), null, null), select(Parameters(), supports))
        val exceeding = supports.toMutableList().apply { this[1] = listOf(intArrayOf(3, 4), intArrayOf(4, 0, 0)) }
        // With second's defaults unsupported, first's default track exceeds capabilities (3). It
        // is chosen by default, and gives null once exceeding is disallowed.
        assertEquals(listOf("first" to listOf(0), null), listOf(Parameters(), Parameters(exceedRendererCapabilitiesIfNecessary = false)).map { select(it, exceeding)[1] })
        // Offload mode 2 is required in Media3.
        assertEquals(listOf("plain" to listOf(0), null, null, null), select(Parameters(audioOffloadPreferences = AudioOffloadPreferences(2))))
    }
}
