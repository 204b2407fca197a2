// Stand-in for Media3's androidx.media3.exoplayer.dash.DashSegmentIndex: the segment numbers, times and URLs of
// a representation.
package androidx.media3.exoplayer.dash

import androidx.media3.exoplayer.dash.manifest.RangedUri

interface DashSegmentIndex {
    fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long

    fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long

    fun getTimeUs(segmentNum: Long): Long

    fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long

    fun getSegmentUrl(segmentNum: Long): RangedUri
}
