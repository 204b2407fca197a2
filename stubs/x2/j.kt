// Stand-in for Media3's DefaultLoadControl (obfuscated x2.j): loads while less than maxBufferMs is
// buffered.
package x2

import O2.b_2

class j(
    private val allocator: b_2,
    private val maxBufferMs: Int,
    private val bufferForPlaybackMs: Int,
    private val bufferForPlaybackAfterRebufferMs: Int,
) : O_2 {
    override fun shouldContinueLoading(parameters: N_2): Boolean = parameters.b < maxBufferMs * 1000L

    companion object {
        /** Fails unless [value1] >= [value2]. */
        @JvmStatic
        fun a(value1: Int, value2: Int, name1: String, name2: String) {
            require(value1 >= value2) { "$name1 cannot be less than $name2" }
        }
    }
}
