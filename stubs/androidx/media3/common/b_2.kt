// Stand-in for Media3's AdPlaybackState under its obfuscated name: ad groups, resume position, content
// duration and removed group count as given; `f` has no ads; h to k are the Bundle keys.
package androidx.media3.common

class b_2(
    @JvmField val adGroups: Array<a_2>,
    @JvmField val adResumePositionUs: Long,
    @JvmField val contentDurationUs: Long,
    @JvmField val removedAdGroupCount: Int,
) {
    companion object {
        @JvmField
        val f = b_2(emptyArray(), 0L, C.TIME_UNSET, 0)
        const val h = "0"
        const val i = "1"
        const val j = "2"
        const val k = "3"
    }
}
