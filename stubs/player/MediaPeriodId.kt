// Stand-in for Media3's MediaPeriodId (reached under a renamed package): a is the period's uid; b() tells an ad,
// one with an ad group index.
package player

data class MediaPeriodId(@JvmField val a: Any, @JvmField val adGroupIndex: Int = -1) {
    fun b() = adGroupIndex != -1
}
