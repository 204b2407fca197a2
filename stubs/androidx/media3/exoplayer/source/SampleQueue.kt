// Stand-in for Media3's androidx.media3.exoplayer.source.SampleQueue: keeps the formats and samples
// written to it, in memory, and reads them back in order. No DRM is run.
package androidx.media3.exoplayer.source

import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.TrackOutput.CryptoData
import D2.o_2
import D2.s
import androidx.media3.exoplayer.upstream.Allocator
import java.io.ByteArrayOutputStream
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder

class SampleQueue(allocator: Allocator, drmSessionManager: s, drmEventDispatcher: o_2) : TrackOutput {
    private class Sample(val timeUs: Long, val flags: Int, val data: ByteArray, val format: Format?)

    private val samples = ArrayList<Sample>()
    private var pending = ByteArrayOutputStream()
    private var upstreamFormat: Format? = null
    private var downstreamFormat: Format? = null
    private var readPosition = 0

    /** Long.MIN_VALUE while no sample is queued. */
    val largestQueuedTimestampUs: Long
        get() = samples.maxOfOrNull { it.timeUs } ?: Long.MIN_VALUE

    override fun format(format: Format) {
        upstreamFormat = format
    }

    override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int {
        val bytes = ByteArray(length)
        val read = input.read(bytes, 0, length)
        if (read == C.RESULT_END_OF_INPUT) {
            check(allowEndOfInput) { "Unexpected end of input" }
            return read
        }
        pending.write(bytes, 0, read)
        return read
    }

    override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {
        val bytes = ByteArray(length)
        data.readBytes(bytes, 0, length)
        pending.write(bytes)
    }

    override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: CryptoData?) {
        val written = pending.toByteArray()
        val end = written.size - offset
        samples += Sample(timeUs, flags, written.copyOfRange(end - size, end), upstreamFormat)
        pending = ByteArrayOutputStream().apply { write(written, end, offset) }
    }

    /**
     * A format first whenever the next sample's (or, with none queued, the upstream) format differs from
     * the last one read, then the sample itself.
     */
    fun read(formatHolder: FormatHolder, buffer: DecoderInputBuffer, readFlags: Int, loadingFinished: Boolean): Int {
        // readFlags is ignored; with Media3's FLAG_PEEK the read position would stay where it is.
        val sample = samples.getOrNull(readPosition)
        val format = sample?.format ?: upstreamFormat
        if (format != null && format != downstreamFormat) {
            downstreamFormat = format
            formatHolder.format = format
            return C.RESULT_FORMAT_READ
        }
        if (sample == null) {
            if (!loadingFinished) return C.RESULT_NOTHING_READ
            buffer.flags = C.BUFFER_FLAG_END_OF_STREAM
            return C.RESULT_BUFFER_READ
        }
        buffer.timeUs = sample.timeUs
        buffer.flags = sample.flags
        buffer.data = sample.data
        readPosition++
        return C.RESULT_BUFFER_READ
    }

    /** The unread samples before [timeUs]. */
    fun getSkipCount(timeUs: Long, allowEndOfQueue: Boolean): Int =
        samples.subList(readPosition, samples.size).count { it.timeUs < timeUs }

    fun skip(count: Int) {
        readPosition += count
    }

    fun isReady(loadingFinished: Boolean): Boolean = readPosition < samples.size || loadingFinished

    /**
     * Never throws here; Media3 rethrows its DRM session's error.
     */
    fun maybeThrowError() {}

    /**
     * Drops the samples before [timeUs]; with [toKeyframe] the last key frame at or before it stays,
     * and with [stopAtReadPosition] unread samples stay.
     */
    fun discardTo(timeUs: Long, toKeyframe: Boolean, stopAtReadPosition: Boolean) {
        var count = samples.count { it.timeUs < timeUs }
        if (toKeyframe) {
            count = samples.indexOfLast { it.timeUs <= timeUs && it.flags and C.BUFFER_FLAG_KEY_FRAME != 0 }.coerceAtLeast(0)
        }
        if (stopAtReadPosition) count = minOf(count, readPosition)
        samples.subList(0, count).clear()
        readPosition -= count
    }

    /** Media3 also lets go of its DRM session here; this stand-in holds none. */
    fun release() = reset(true)

    fun reset(resetUpstreamFormat: Boolean) {
        samples.clear()
        pending.reset()
        readPosition = 0
        if (resetUpstreamFormat) upstreamFormat = null
    }
}
