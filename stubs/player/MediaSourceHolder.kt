// Stand-in for Media3's playlist media source holder (reached under a renamed package): keeps its timeline.
package player

import androidx.media3.common.Timeline

class MediaSourceHolder {
    @JvmField var timeline: Timeline? = null
}
