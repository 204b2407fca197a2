// Stand-in for Media3's AdPlaybackState: ad groups, resume position, content duration and removed group count
// as given; `NONE` has no ads; the FIELD_ constants are the Bundle keys.
package androidx.media3.common

import android.os.Bundle

class AdPlaybackState(
    @JvmField val adGroups: Array<AdGroup>,
    @JvmField val adResumePositionUs: Long,
    @JvmField val contentDurationUs: Long,
    @JvmField val removedAdGroupCount: Int,
) {
    // Stand-in for Media3's AdPlaybackState.AdGroup: the group's time, rebuilt from a Bundle by `fromBundle`.
    class AdGroup(@JvmField val timeUs: Long) {
        companion object {
            const val TIME_US = "0"

            /**
             * Restores only the time; Media3 restores the whole group.
             */
            @JvmStatic
            fun fromBundle(bundle: Bundle) = AdGroup(bundle.getLong(TIME_US))
        }
    }

    companion object {
        @JvmField
        val NONE = AdPlaybackState(emptyArray(), 0L, C.TIME_UNSET, 0)
        const val FIELD_AD_GROUPS = "0"
        const val FIELD_AD_RESUME_POSITION_US = "1"
        const val FIELD_CONTENT_DURATION_US = "2"
        const val FIELD_REMOVED_AD_GROUP_COUNT = "3"
    }
}
