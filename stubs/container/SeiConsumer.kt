// Stand-in for Media3's SEI message consumer (reached under a renamed package).
package container

import androidx.media3.common.util.ParsableByteArray

interface SeiConsumer {
    fun dispatchSeek(presentationTime: Long, data: ParsableByteArray)
}
