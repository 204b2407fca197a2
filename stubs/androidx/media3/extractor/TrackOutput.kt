// Stand-in for Media3's TrackOutput: takes a track's format and sample data.
package androidx.media3.extractor

import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.util.ParsableByteArray

interface TrackOutput {
    fun format(format: Format)

    /** Returns the bytes taken, or C.RESULT_END_OF_INPUT when allowed and the input has ended. */
    fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int

    fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int)

    fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean): Int =
        sampleData(input, length, allowEndOfInput, 0)

    fun sampleData(data: ParsableByteArray, length: Int) = sampleData(data, length, 0)

    /** The sample is the [size] bytes that end [offset] bytes before the last byte written. */
    fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: CryptoData?)

    fun durationUs(durationUs: Long) {}

    // Stand-in for Media3's TrackOutput.CryptoData.
    class CryptoData
}
