// Stand-in for Media3's LoadControl.
package androidx.media3.exoplayer

interface LoadControl {
    // Stand-in for Media3's LoadControl.Parameters: the buffered duration.
    class Parameters(@JvmField val bufferedDurationUs: Long)

    fun shouldContinueLoading(parameters: Parameters): Boolean
}
