// Stand-in for Media3's androidx.media3.common.TrackSelectionOverride: a track group and the indices
// chosen in it.
package androidx.media3.common

/**
 * Indices are not range-checked here; Media3 throws for out-of-range ones.
 */
data class TrackSelectionOverride(@JvmField val mediaTrackGroup: TrackGroup, @JvmField val trackIndices: List<Int>) {
    companion object {
        const val FIELD_TRACK_GROUP = "0"
        const val FIELD_TRACKS = "1"
    }
}
