// Stand-in for Media3's MediaSource: only its MediaPeriodId type.
package androidx.media3.exoplayer.source

interface MediaSource {
    // Stand-in for Media3's MediaSource.MediaPeriodId: the period's uid; isAd() tells an ad, one with
    // an ad group index.
    data class MediaPeriodId(@JvmField val periodUid: Any, @JvmField val adGroupIndex: Int = -1) {
        fun isAd() = adGroupIndex != -1
    }
}
