/*
 * Exposes the tracks as a read-only List backed by a copy-on-write list, so each read sees the
 * list as it is at that call.
 */
package com.valsafen.android.internal.player.track.texttrack.list

import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The player's text tracks in the order they were added.
 */
class TextTrackListImpl : AbstractList<TextTrackImpl>() {
    private val tracks = CopyOnWriteArrayList<TextTrackImpl>()

    override val size: Int get() = tracks.size

    override fun get(index: Int): TextTrackImpl = tracks[index]

    fun addTrack(track: TextTrackImpl) {
        // A track already present, judged by equals, is not added again, so it keeps its first
        // position.
        tracks.addIfAbsent(track)
    }

    fun removeTrack(track: TextTrackImpl) {
        tracks.remove(track)
    }
}
