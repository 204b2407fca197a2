// Stand-in for Media3's androidx.media3.exoplayer.trackselection.MappingTrackSelector and its
// MappedTrackInfo: the track groups mapped to each renderer, by renderer type.
package androidx.media3.exoplayer.trackselection

import androidx.media3.exoplayer.source.TrackGroupArray

abstract class MappingTrackSelector {
    class MappedTrackInfo(private val rendererTrackTypes: IntArray, private val rendererTrackGroups: Array<TrackGroupArray>) {
        val rendererCount: Int get() = rendererTrackTypes.size

        fun getRendererType(rendererIndex: Int): Int = rendererTrackTypes[rendererIndex]

        fun getTrackGroups(rendererIndex: Int): TrackGroupArray = rendererTrackGroups[rendererIndex]
    }
}
