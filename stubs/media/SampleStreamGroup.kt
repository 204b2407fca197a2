// Stand-in for Media3's HLS sample stream wrapper: prepared once its track groups are set; it loads nothing.
package media

import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.source.SequenceableLoader
import androidx.media3.exoplayer.source.TrackGroupArray

/**
 * Always idle at end of source, unlike Media3's HLS wrapper, which loads chunks.
 */
class SampleStreamGroup : SequenceableLoader {
    lateinit var trackGroups: TrackGroupArray

    fun assertPrepared() = check(this::trackGroups.isInitialized) { "not prepared" }

    // Long.MIN_VALUE: end of source.
    override fun getBufferedPositionUs(): Long = Long.MIN_VALUE

    override fun getNextLoadPositionUs(): Long = Long.MIN_VALUE

    override fun isLoading(): Boolean = false

    override fun continueLoading(loadingInfo: LoadingInfo): Boolean = false

    override fun reevaluateBuffer(positionUs: Long) {}
}
