// Stand-in for Media3's MediaPeriod: its track groups.
package androidx.media3.exoplayer.source

interface MediaPeriod {
    fun getTrackGroups(): TrackGroupArray
}
