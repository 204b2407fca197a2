// Stand-in for Media3's playlist timeline (reached under a renamed package): the child timelines of the
// playlist's sources, in order. A period uid is the pair of its child's index and its uid in that child.
package player

import androidx.media3.common.Timeline

class PlaylistTimeline(@JvmField val timelines: Array<Timeline>) : Timeline() {
    override fun isEmpty() = timelines.all { it.isEmpty() }

    override fun getPeriodByUid(uid: Any, period: Period): Period {
        val (child, childUid) = uid as Pair<*, *>
        return timelines[child as Int].getPeriodByUid(childUid!!, period)
    }
}
