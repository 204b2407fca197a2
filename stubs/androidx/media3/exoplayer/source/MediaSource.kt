// Stand-in for Media3's MediaSource: only its MediaPeriodId type.
package androidx.media3.exoplayer.source

interface MediaSource {
    // Stand-in for Media3's MediaSource.MediaPeriodId (no member is called).
    class MediaPeriodId
}
