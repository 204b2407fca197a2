// Stand-in for Media3's androidx.media3.exoplayer.source.MediaLoadData.
package androidx.media3.exoplayer.source

import androidx.media3.common.C
import androidx.media3.common.Format

class MediaLoadData(
    @JvmField val dataType: Int,
    @JvmField val trackType: Int = C.TRACK_TYPE_UNKNOWN,
    @JvmField val trackFormat: Format? = null,
    @JvmField val trackSelectionReason: Int = 0,
    @JvmField val trackSelectionData: Any? = null,
    @JvmField val mediaStartTimeMs: Long = C.TIME_UNSET,
    @JvmField val mediaEndTimeMs: Long = C.TIME_UNSET,
)
