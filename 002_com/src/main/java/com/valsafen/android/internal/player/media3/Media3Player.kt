/*
 * Collects track-selection inputs and rebuilds trackSelectionParameters from them after each
 * change. Every setter ends in applyTrackSelection, which does nothing while batchDepth is above
 * zero. Changes made inside batchTrackSelectionMutations, nested or not, therefore produce one
 * rebuild when the outermost batch ends.
 */
package com.valsafen.android.internal.player.media3

import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters

class Media3Player {
    private var batchDepth = 0
    private var videoOn = true
    private var videoOverride: TrackSelectionOverride? = null
    private val metadataOverrides = LinkedHashMap<TrackGroup, TrackSelectionOverride>()

    /** The track selection the player plays with, replaced once per change or batch of changes. */
    var trackSelectionParameters = TrackSelectionParameters()
        private set

    var audioEnabled = true
        set(value) {
            field = value
            applyTrackSelection()
        }

    var audioSelectionOverride: TrackSelectionOverride? = null
        set(value) {
            field = value
            applyTrackSelection()
        }

    fun setVideoEnabled(enabled: Boolean) {
        videoOn = enabled
        applyTrackSelection()
    }

    fun getVideoSelectionOverride(): TrackSelectionOverride? = videoOverride

    fun setVideoSelectionOverride(override: TrackSelectionOverride?) {
        videoOverride = override
        applyTrackSelection()
    }

    fun updateMetadataTrackSelections(overrides: List<TrackSelectionOverride>) {
        // Keyed by track group: a newer override for a group replaces the older one, and none is
        // ever removed here.
        overrides.forEach { metadataOverrides[it.mediaTrackGroup] = it }
        applyTrackSelection()
    }

    /** Runs [block] and applies the selection changes it makes as one change. */
    fun batchTrackSelectionMutations(block: () -> Unit) {
        batchDepth++
        try {
            block()
        } finally {
            batchDepth--
        }
        // Not reached if block throws, so that batch's changes wait for the next change.
        applyTrackSelection()
    }

    fun runInBatch(block: () -> Unit) = batchTrackSelectionMutations(block)

    private fun applyTrackSelection() {
        if (batchDepth > 0) return
        val overrides = LinkedHashMap(metadataOverrides)
        // These go in after the metadata overrides, so on a shared group the video and audio
        // overrides win, with audio written last.
        listOfNotNull(videoOverride, audioSelectionOverride).forEach { overrides[it.mediaTrackGroup] = it }
        val disabledTypes = setOfNotNull(
            C.TRACK_TYPE_VIDEO.takeIf { !videoOn },
            C.TRACK_TYPE_AUDIO.takeIf { !audioEnabled },
        )
        trackSelectionParameters = TrackSelectionParameters(overrides, disabledTrackTypes = disabledTypes)
    }

    companion object {
        /** A player call completed; its result carries nothing. */
        @JvmStatic
        fun handleResult(result: Void?) {
            Log.d("Media3Player", "call completed")
        }
    }
}
