// Stand-in for Media3's androidx.media3.exoplayer.source.SampleStream.
package androidx.media3.exoplayer.source

import java.io.IOException
import w2.e_2
import x2.L

interface SampleStream {
    fun isReady(): Boolean

    @Throws(IOException::class)
    fun maybeThrowError()

    /** Returns C.RESULT_FORMAT_READ, C.RESULT_BUFFER_READ or C.RESULT_NOTHING_READ. */
    fun readData(formatHolder: L, buffer: e_2, readFlags: Int): Int

    fun skipData(positionUs: Long): Int
}
