package com.valsafen.android.internal.player.track.texttrack

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the text tracks whose cues follow the playback position.
 */
class TextTrackCueUpdater {
    /**
     * Copy-on-write, so readers iterate a snapshot while tracks are added or removed.
     */
    private val trackList = CopyOnWriteArrayList<TextTrackImpl>()

    /**
     * This is the backing list itself, seen read-only, not a copy.
     */
    val tracks: List<TextTrackImpl> get() = trackList

    fun addTrack(track: TextTrackImpl) {
        // A track already present is not added again.
        trackList.addIfAbsent(track)
    }

    fun removeTrack(track: TextTrackImpl) {
        trackList.remove(track)
    }
}
