// Stand-in for Media3's FragmentedMp4Extractor. It decodes nothing: each read takes
// one ISO BMFF box; it enters moov, trak, mdia, moof and traf, opens track 0 with an empty format at
// hdlr ("vide" video, "soun" audio), takes the time of tfdt (read as microseconds), and hands each
// emsg body to the emsg output and each mdat body to track 0 as one key-frame sample at that time.
package androidx.media3.extractor.mp4

import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.TrackOutput
import java.io.EOFException
import java.nio.ByteBuffer
import p3.l_2
import androidx.media3.common.util.ParsableByteArray

class FragmentedMp4Extractor(
    subtitleParserFactory: l_2,
    flags: Int,
    @JvmField val closedCaptionFormats: List<Format>,
    private val additionalEmsgTrackOutput: TrackOutput?,
) {
    private var output: ExtractorOutput? = null
    private var track: TrackOutput? = null
    private var timeUs = 0L

    fun init(output: ExtractorOutput) {
        this.output = output
    }

    fun release() {
        output = null
        track = null
    }

    /** Returns 0 after a box, or C.RESULT_END_OF_INPUT. */
    fun read(input: DataReader): Int {
        val header = ByteArray(8)
        if (!readFully(input, header, true)) return C.RESULT_END_OF_INPUT
        val type = String(header, 4, 4, Charsets.US_ASCII)
        if (type in CONTAINERS) return 0
        // Box sizes 1 (a 64-bit size follows) and 0 (to end of input) are not handled, unlike
        // Media3.
        val body = ByteArray(ByteBuffer.wrap(header).int - 8)
        readFully(input, body, false)
        val box = ByteBuffer.wrap(body)
        when (type) {
            "hdlr" -> {
                val trackType = when (String(body, 8, 4, Charsets.US_ASCII)) {
                    "vide" -> C.TRACK_TYPE_VIDEO
                    "soun" -> C.TRACK_TYPE_AUDIO
                    else -> C.TRACK_TYPE_UNKNOWN
                }
                track = checkNotNull(output).track(0, trackType).also { it.format(Format()) }
            }
            "tfdt" -> timeUs = if (body[0].toInt() == 1) box.getLong(4) else box.getInt(4).toLong() and 0xFFFFFFFFL
            "emsg" -> additionalEmsgTrackOutput?.let { sample(it, body) }
            "mdat" -> sample(checkNotNull(track), body)
        }
        return 0
    }

    private fun sample(output: TrackOutput, body: ByteArray) {
        output.sampleData(ParsableByteArray(body), body.size)
        output.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, body.size, 0, null)
    }

    private fun readFully(input: DataReader, buffer: ByteArray, allowEndOfInput: Boolean): Boolean {
        var done = 0
        while (done < buffer.size) {
            val read = input.read(buffer, done, buffer.size - done)
            if (read == C.RESULT_END_OF_INPUT) {
                if (done == 0 && allowEndOfInput) return false
                throw EOFException()
            }
            done += read
        }
        return true
    }

    private companion object {
        val CONTAINERS = setOf("moov", "trak", "mdia", "moof", "traf")
    }
}
