/*
 * Extends DefaultTrackSelector: it runs the default selection and then replaces the result for
 * renderers of type 10001 or 10002. For those renderers an override from the parameters decides
 * first, and findFlatOverride merges the per-group overrides into one. Without an override,
 * selectTrackForType picks a single default-flagged format, ranked by FormatCandidate. A null
 * entry in the returned array leaves that renderer without a selection.
 */
package com.valsafen.android.internal.trackselection

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.MappingTrackSelector

internal class CustomTrackSelector(context: Context, trackSelectionFactory: ExoTrackSelection.Factory) : DefaultTrackSelector(context, trackSelectionFactory) {
    // Renderers of type 10001 and 10002 get their own track selection
    public override fun selectAllTracks(
            mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
            rendererFormatSupports: Array<Array<IntArray>>,
            rendererMixedMimeTypeAdaptationSupports: IntArray,
            params: DefaultTrackSelector.Parameters
    ): Array<ExoTrackSelection.Definition?> {
        val trackSelections = super.selectAllTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptationSupports, params)
        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            val type = mappedTrackInfo.getRendererType(rendererIndex)
            if (type == 10001 || type == 10002) {
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                val flatOverride = findFlatOverride(trackGroups, params)
                if (flatOverride != null) {
                    // The override applies only if it names tracks and its group belongs to this
                    // renderer; an empty override or one for another renderer's group leaves the
                    // renderer unselected.
                    if (flatOverride.trackIndices.isNotEmpty() && trackGroups.indexOf(flatOverride.mediaTrackGroup) != -1) {
                        val trackIndices = flatOverride.trackIndices.toIntArray()
                        trackSelections[rendererIndex] = ExoTrackSelection.Definition(flatOverride.mediaTrackGroup, *trackIndices)
                    } else {
                        trackSelections[rendererIndex] = null
                    }
                } else {
                    // When the audio offload mode equals 2, these renderers get no selection at
                    // all.
                    if (params.audioOffloadPreferences.audioOffloadMode != 2) {
                        val selection = selectTrackForType(
                            mappedTrackInfo.getTrackGroups(rendererIndex),
                            rendererFormatSupports[rendererIndex],
                            params
                        )
                        // A null group means no supported, default-flagged format was found.
                        if (selection.first != null) {
                            trackSelections[rendererIndex] = ExoTrackSelection.Definition(selection.first!!, *selection.second)
                        } else {
                            trackSelections[rendererIndex] = null
                        }
                    } else {
                        trackSelections[rendererIndex] = null
                    }
                }
            }
        }
        return trackSelections
    }

    /**
     * Scans groups in order and keeps the first override found, except that an empty override
     * gives way to a later one with track indices. Groups A with [] and B with [1] yield B; A with
     * [0] and B with [1] yield A.
     */
    private fun findFlatOverride(trackGroups: TrackGroupArray, params: TrackSelectionParameters): TrackSelectionOverride? {
        var flatOverride: TrackSelectionOverride? = null
        for (i in 0 until trackGroups.length) {
            val trackGroup = trackGroups.get(i)
            val override = params.overrides[trackGroup]
            if (override != null) {
                flatOverride = if (flatOverride == null || flatOverride.trackIndices.isEmpty() && override.trackIndices.isNotEmpty()) {
                    override
                } else {
                    flatOverride
                }
            }
        }
        return flatOverride
    }

    /**
     * Only formats that pass isSupported and carry SELECTION_FLAG_DEFAULT compete. The strict ">
     * 0" keeps the earlier format on a tie. With no candidate the result is a null group and index
     * 0.
     */
    private fun selectTrackForType(trackGroups: TrackGroupArray, formatSupport: Array<IntArray>, parameters: DefaultTrackSelector.Parameters): Pair<TrackGroup?, IntArray> {
        var selectedTrackGroup: TrackGroup? = null
        var selectedFormatIndex: Int = 0
        var selectedFormatCandidate: FormatCandidate? = null

        for (trackGroupIndex in 0 until trackGroups.length) {
            val trackGroup = trackGroups.get(trackGroupIndex)

            val trackFormatSupport = formatSupport[trackGroupIndex]

            for (trackFormatIndex in 0 until trackGroup.length) {
                // exceedRendererCapabilitiesIfNecessary can admit formats beyond the renderer's
                // capabilities; FormatCandidate checks again with false, so such formats rank
                // below fully supported ones.
                if (isSupported(trackFormatSupport[trackFormatIndex], parameters.exceedRendererCapabilitiesIfNecessary)) {
                    val format = trackGroup.getFormat(trackFormatIndex)
                    val trackFormatCandidate = FormatCandidate(format, trackFormatSupport[trackFormatIndex])
                    if (trackFormatCandidate.isDefault) {
                        if (selectedFormatCandidate == null
                                || trackFormatCandidate.compareTo(selectedFormatCandidate) > 0) {
                            selectedTrackGroup = trackGroup
                            selectedFormatIndex = trackFormatIndex
                            selectedFormatCandidate = trackFormatCandidate
                        }
                    }
                }
            }
        }

        return Pair(selectedTrackGroup, intArrayOf(selectedFormatIndex))
    }

    /**
     * Orders by renderer capability first, then by the default flag, with true ranking above
     * false. Since only default formats reach compareTo, capability decides in practice.
     */
    class FormatCandidate(format: Format, formatSupport: Int) : Comparable<FormatCandidate> {
        val isDefault = (format.selectionFlags and C.SELECTION_FLAG_DEFAULT) != 0
        val isWithinRendererCapabilities = DefaultTrackSelector.isSupported(formatSupport, false)

        override fun compareTo(other: FormatCandidate): Int {
            return compareValuesBy(
                this,
                other,
                { it.isWithinRendererCapabilities },
                { it.isDefault }
            )
        }
    }
}
