// Stand-in for Media3's androidx.media3.exoplayer.trackselection.ExoTrackSelection: the selected track
// of a group, with the members the code calls.
package androidx.media3.exoplayer.trackselection

import androidx.media3.common.TrackGroup
import M2.n

interface ExoTrackSelection {
    val trackGroup: TrackGroup
    val selectedIndexInTrackGroup: Int
    val selectionReason: Int
    val selectionData: Any?

    fun updateSelectedTrack(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: List<Any?>,
        mediaChunkIterators: Array<n>,
    )

    /** A group and the indices of the tracks selected in it. */
    class Definition(@JvmField val group: TrackGroup, vararg tracks: Int) {
        @JvmField val tracks: IntArray = tracks
    }

    interface Factory
}
