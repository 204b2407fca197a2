// Stand-in for Media3's androidx.media3.common.DataReader.
package androidx.media3.common

import java.io.IOException

interface DataReader {
    /** Reads up to [length] bytes into [buffer]; [C.RESULT_END_OF_INPUT] at the end. */
    @Throws(IOException::class)
    fun read(buffer: ByteArray, offset: Int, length: Int): Int
}
