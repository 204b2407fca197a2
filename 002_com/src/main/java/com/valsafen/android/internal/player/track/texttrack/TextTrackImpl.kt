/*
 * Holds a text track's fixed description and its cue lists. mode is not stored here but is read
 * and written through the adapter. Setting mode notifies nobody: listeners added with
 * addChangeListener hear of it only when change is called.
 */
package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueListImpl
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A text track whose mode is kept by its adapter; cues are held in start-time order.
 */
class TextTrackImpl(
    val id: String?,
    val uid: Int,
    override val label: String?,
    override val language: String?,
    val kind: String,
    val inBandMetadataTrackDispatchType: String?,
    var readyState: TextTrackReadyState,
    val textTrackType: TextTrackType,
    val src: String?,
    val isForced: Boolean,
    private val adapter: Adapter,
) : TextTrack {
    val cues = TextTrackCueListImpl()
    /**
     * Nothing here adds to activeCues, but removeCuesBefore prunes it along with cues.
     */
    val activeCues = TextTrackCueListImpl()
    private val changeListeners = CopyOnWriteArrayList<(TextTrackImpl) -> Unit>()

    var mode: TextTrackMode
        get() = adapter.mode
        set(value) {
            adapter.mode = value
        }

    fun addCue(cue: TextTrackCueImpl) {
        cues.add(cue)
    }

    fun addCues(cues: List<TextTrackCueImpl>) {
        // Here cues is the parameter, which shadows the property, and each element goes through
        // addCue into this track's list.
        cues.forEach(::addCue)
    }

    fun removeCuesBefore(minimumEndTime: Double) {
        // The comparison is strict: with minimumEndTime 10.0, a cue ending at 9.5 is removed and
        // one ending at 10.0 stays.
        cues.removeIf { it.endTime < minimumEndTime }
        activeCues.removeIf { it.endTime < minimumEndTime }
    }

    fun addChangeListener(listener: (TextTrackImpl) -> Unit) {
        changeListeners.add(listener)
    }

    /** Tells the change listeners that the mode changed. */
    fun change() {
        // Listeners run on the caller's thread in the order they were added.
        changeListeners.forEach { it(this) }
    }

    interface Adapter {
        var mode: TextTrackMode
    }
}
