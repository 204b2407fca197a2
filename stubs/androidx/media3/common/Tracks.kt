// Stand-in for Media3's androidx.media3.common.Tracks: a track group and whether the player selects it.
package androidx.media3.common

class Tracks {
    class Group(@JvmField val mediaTrackGroup: TrackGroup, val isSelected: Boolean) {
        @JvmField val length: Int = mediaTrackGroup.length
    }
}
