// Stand-in for Media3's CEA caption helper (reached under a renamed name). It decodes no captions:
// dispatchRaw hands the bytes left to each output as one key-frame sample; dispatch walks the SEI
// messages (type and size each coded as 0xFF bytes plus a last byte) and hands each payload of type 4
// (registered user data, which carries captions) to dispatchRaw.
package captions

import androidx.media3.extractor.TrackOutput
import androidx.media3.common.util.ParsableByteArray

object SeekDispatcher {
    @JvmStatic
    fun dispatch(presentationTimeUs: Long, data: ParsableByteArray, outputs: Array<TrackOutput>) {
        while (data.bytesLeft() > 1) {
            val type = readCoded(data)
            val size = readCoded(data)
            val end = minOf(data.position + size, data.data.size)
            if (type == 4) dispatchRaw(presentationTimeUs, ParsableByteArray(data.data.copyOfRange(data.position, end)), outputs)
            data.position = end
        }
    }

    @JvmStatic
    fun dispatchRaw(presentationTimeUs: Long, data: ParsableByteArray, outputs: Array<TrackOutput>) {
        val start = data.position
        val size = data.bytesLeft()
        for (output in outputs) {
            data.position = start
            output.sampleData(data, size)
            output.sampleMetadata(presentationTimeUs, 1, size, 0, null)
        }
    }

    private fun readCoded(data: ParsableByteArray): Int {
        var value = 0
        var b: Int
        do {
            b = data.data[data.position++].toInt() and 0xFF
            value += b
        } while (b == 0xFF && data.bytesLeft() > 0)
        return value
    }
}
