// Stand-in for Media3's MediaPeriod under its obfuscated name: its track groups.
package androidx.media3.exoplayer.source

interface B_2 {
    fun getTrackGroups(): TrackGroupArray
}
