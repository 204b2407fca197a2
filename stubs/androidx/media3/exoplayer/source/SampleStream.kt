// Stand-in for Media3's androidx.media3.exoplayer.source.SampleStream.
package androidx.media3.exoplayer.source

import java.io.IOException
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder

interface SampleStream {
    fun isReady(): Boolean

    @Throws(IOException::class)
    fun maybeThrowError()

    /** Returns C.RESULT_FORMAT_READ, C.RESULT_BUFFER_READ or C.RESULT_NOTHING_READ. */
    fun readData(formatHolder: FormatHolder, buffer: DecoderInputBuffer, readFlags: Int): Int

    fun skipData(positionUs: Long): Int
}
