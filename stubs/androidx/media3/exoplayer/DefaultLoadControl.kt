// Stand-in for Media3's DefaultLoadControl: loads while less than maxBufferMs is
// buffered.
package androidx.media3.exoplayer

import androidx.media3.exoplayer.upstream.Allocator

class DefaultLoadControl(
    private val allocator: Allocator,
    private val maxBufferMs: Int,
    private val bufferForPlaybackMs: Int,
    private val bufferForPlaybackAfterRebufferMs: Int,
) : LoadControl {
    /**
     * Media3 also stops once allocated bytes reach target.
     */
    override fun shouldContinueLoading(parameters: LoadControl.Parameters): Boolean = parameters.bufferedDurationUs < maxBufferMs * 1000L

    companion object {
        /** Fails unless [value1] >= [value2]. */
        @JvmStatic
        fun assertGreaterOrEqual(value1: Int, value2: Int, name1: String, name2: String) {
            require(value1 >= value2) { "$name1 cannot be less than $name2" }
        }
    }
}
