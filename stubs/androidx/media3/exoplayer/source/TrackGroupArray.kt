// Stand-in for Media3's androidx.media3.exoplayer.source.TrackGroupArray.
package androidx.media3.exoplayer.source

import androidx.media3.common.TrackGroup

class TrackGroupArray(vararg trackGroups: TrackGroup) {
    @JvmField val trackGroups: List<TrackGroup> = trackGroups.toList()
    @JvmField val length: Int = trackGroups.size

    fun get(index: Int): TrackGroup = trackGroups[index]

    fun indexOf(group: TrackGroup): Int = trackGroups.indexOf(group)
}
