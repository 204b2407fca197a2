// Stand-in for Media3's LoadErrorHandlingPolicy.LoadErrorInfo (obfuscated O2.w_2).
package O2

import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import java.io.IOException

class w_2(
    @JvmField val loadEventInfo: LoadEventInfo,
    @JvmField val mediaLoadData: MediaLoadData,
    @JvmField val exception: IOException,
    @JvmField val errorCount: Int,
)
