/*
 * Adapts one media3 video or other track group to a MediaTrackImpl. It tracks whether the group is
 * enabled, turns the track's target qualities into index lists for that group, and maps a reported
 * active Format back to a quality. Subclasses supply the track and applySelection, which pushes
 * the selection to the player. Assigning trackGroup refreshes the enabled state, and a switch from
 * disabled to enabled re-applies any configured target qualities.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl

internal abstract class AbstractMediaTrack<Q : Quality>(
    val player: Media3Player,
    trackGroup: Tracks.Group
) : MediaTrackImpl.Adapter<Q> {

    abstract val track: MediaTrackImpl<Q>
    var trackGroup = trackGroup
        set(value) {
            field = value
            updateEnabledState()
        }
    /**
     * Fixed at construction from the constructor's group; reassigning trackGroup later leaves it
     * unchanged.
     */
    val mediaTrackGroup: TrackGroup = trackGroup.mediaTrackGroup

    private var _isEnabled: Boolean = false
    var isAvailable: Boolean = true
        set(value) {
            if (!value) {
                // Forget the last format so that the next update reports the active quality again
                lastActiveFormat = null
            }
            field = value
        }
    private var lastActiveFormat: Format? = null

    /**
     * Empty while disabled; with no targets it lists every index of the group, e.g. length 3 gives
     * [0, 1, 2]; otherwise it holds each target's position in track.qualities, or -1 for a target
     * not found there.
     */
    val targetQualityIndices: List<Int>
        get() {
            if (!isEnabled) return emptyList()
            val targetQualities = track.targetQualities
            if (targetQualities.length() == 0) return (0 until trackGroup.length).toList()
            return targetQualities.map { targetQuality ->
                track.qualities.indexOf(targetQuality)
            }
        }

    open fun updateEnabledState() {
        val wasEnabled = _isEnabled
        _isEnabled = trackGroup.isSelected
        // Only a false-to-true transition with target qualities set triggers applySelection.
        if (!wasEnabled && isEnabled) {
            if (track.targetQualities.length() > 0) {
                // target qualities were configured => re-apply them
                applySelection()
            }
        }
    }

    abstract fun applySelection()

    override fun isEnabled(): Boolean = _isEnabled
    override fun setEnabled(value: Boolean) {
        _isEnabled = value
        applySelection()
    }

    /**
     * The argument is ignored here; applySelection reads the targets from the track.
     */
    override fun setTargetQualities(targetQualities: MutableList<out Q>?) {
        applySelection()
    }

    override fun setTargetQuality(quality: Q?) {
        applySelection()
    }

    fun updateActiveQuality(format: Format) {
        val activeQualityId = format.id
        // Exact id match first; otherwise a quality whose id starts with ":" plus the format id
        // and whose name equals the format label, e.g. format id "3" matches quality id ":3...";
        // with neither, the update is dropped.
        var activeQuality: Q? = track.qualities.firstOrNull { it.id ==  activeQualityId }
        if (activeQuality == null) {
            activeQuality = track.qualities.firstOrNull {
                it.id.startsWith(":$activeQualityId")
                    && it.name == format.label
            } ?: return
        }
        // Notifies when the quality changed, or when no format has been recorded yet (first
        // report, or after isAvailable was set false).
        if (activeQuality != track.activeQuality || lastActiveFormat == null) {
            track.activeQualityChanged(activeQuality)
            lastActiveFormat = format
        }
    }

    fun matchesOverride(override: TrackSelectionOverride?): Boolean {
        if (override != null) {
            return override.mediaTrackGroup == mediaTrackGroup
        }
        // With no override, the track counts as matching whenever its group is currently selected.
        return trackGroup.isSelected
    }
}
