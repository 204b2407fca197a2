// Stand-in for Media3's androidx.media3.exoplayer.dash.manifest.DashManifest: its periods, each lasting until the
// next one starts, the last until the manifest's duration.
package androidx.media3.exoplayer.dash.manifest

import androidx.media3.common.C

class DashManifest(@JvmField val durationMs: Long, private val periods: List<Period>) {
    val periodCount: Int get() = periods.size

    fun getPeriod(index: Int): Period = periods[index]

    fun getPeriodDurationMs(index: Int): Long = when {
        index < periods.lastIndex -> periods[index + 1].startMs - periods[index].startMs
        durationMs == C.TIME_UNSET -> C.TIME_UNSET
        else -> durationMs - periods[index].startMs
    }

    fun getPeriodDurationUs(index: Int): Long {
        val durationMs = getPeriodDurationMs(index)
        return if (durationMs == C.TIME_UNSET) C.TIME_UNSET else durationMs * 1000
    }
}
