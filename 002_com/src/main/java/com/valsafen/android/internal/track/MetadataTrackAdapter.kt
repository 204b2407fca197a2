/*
 * Base for adapters that show the in-band metadata groups of one type as a single text track that
 * is either hidden or disabled. It keeps every Media3 group seen for that track. updateMode works
 * out the mode from whether any group is selected, while assigning mode sends selection overrides
 * for all groups to the player. Subclasses receive decoded entries through onMetadata and add cues
 * to track.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.Metadata
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.nextTrackUid
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import kotlin.time.Duration

internal abstract class MetadataTrackAdapter<TMetadata : Metadata.Entry>(private val player: Media3Player, trackGroup: Tracks.Group, private val trackType: TextTrackType) : TextTrackImpl.Adapter {

    /**
     * Groups are matched by mediaTrackGroup; updateTrackGroup replaces the matching entry in place
     * or appends a new one.
     */
    private var trackGroups: MutableList<Tracks.Group> = mutableListOf(trackGroup)

    val mediaTrackGroup: TrackGroup = trackGroup.mediaTrackGroup

    val track: TextTrackImpl

    /**
     * updateMode sets this backing field without touching the player, unlike the mode setter.
     */
    private var _mode: TextTrackMode

    init {
        val format = mediaTrackGroup.getFormat(0)
        track = TextTrackImpl(
                id = format.id,
                uid = nextTrackUid(),
                label = format.label,
                language = format.language,
                kind = TextTrackKind.METADATA.type,
                inBandMetadataTrackDispatchType = "",
                readyState = TextTrackReadyState.NONE,
                textTrackType = trackType,
                null,
                false,
                adapter = this
        )
        // _mode must hold a value before updateMode runs, because updateMode compares the new mode
        // against it.
        _mode = TextTrackMode.DISABLED
        updateMode()
    }

    abstract fun onMetadata(entry: TMetadata, time: Duration)

    fun updateMode() {
        val oldMode = _mode
        // Any selected group gives HIDDEN, never SHOWING, and track.change fires only when the
        // mode actually changes.
        if (trackGroups.isNotEmpty() && trackGroups.any { it.isSelected }) {
            _mode = TextTrackMode.HIDDEN
        } else if (_mode != TextTrackMode.DISABLED) {
            _mode = TextTrackMode.DISABLED
        }
        if (_mode != oldMode) {
            track.change()
        }
    }

    override var mode: TextTrackMode get() = _mode

        set(mode) {
        // Assigning the current mode returns early, so the player gets no repeated override.
        if (_mode == mode) return
        _mode = mode
        // DISABLED sends an empty index list for each group; any other mode selects every format,
        // for example indices 0, 1 and 2 for a group of length 3.
        player.updateMetadataTrackSelections(trackGroups.map { it ->
            TrackSelectionOverride(
                it.mediaTrackGroup,
                if (_mode == TextTrackMode.DISABLED) listOf()
                else (0 until it.mediaTrackGroup.length).toList()
            )
        })
        track.change()
    }

    fun updateTrackGroup(trackGroup: Tracks.Group) {
        // A newer Tracks.Group for the same media group replaces the old one, so updateMode reads
        // the latest selection state.
        val existing = trackGroups.indexOfFirst { it.mediaTrackGroup == trackGroup.mediaTrackGroup }
        if (existing < 0) {
            trackGroups.add(trackGroup)
        } else {
            trackGroups[existing] = trackGroup
        }
        updateMode()
    }
}
