package com.valsafen.android.internal.hesp

import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.exoplayer.source.SampleQueue
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.TrackOutput.CryptoData
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.time.Duration.Companion.milliseconds
import androidx.media3.common.util.ParsableByteArray

/**
 * Takes the emsg boxes of a HESP stream, each sample one version 1 box body, and acts on them by
 * scheme: "urn:hesp:init" keeps its message as [emsgInitData] (where continuation chunks start,
 * see [HspcIndex.from]); "urn:hesp:timestamps" passes the event time and the message's ingest time
 * and engine latency (two big-endian longs, milliseconds) to the [timestampsHandler];
 * "urn:hesp:timecode" writes its message to the [timecodeOutput] at the event time.
 */
internal class EmsgTrackOutput(
    private val timestampsHandler: TimestampsHandler,
    private val timecodeOutput: SampleQueue,
) : TrackOutput {
    var emsgInitData: ByteArray? = null
        private set

    /**
     * Holds bytes received but not yet claimed by sampleMetadata. Bytes written after a sample
     * (its offset) stay here for the next one.
     */
    private val pending = ByteArrayOutputStream()

    override fun format(format: Format) {}

    override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int {
        val bytes = ByteArray(length)
        // Copies what was read into a fresh array. A read of zero or end of input (-1) writes
        // nothing.
        return input.read(bytes, 0, length).also { if (it > 0) sampleData(ParsableByteArray(bytes), it, sampleDataPart) }
    }

    override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {
        pending.write(data.data, data.position, length)
        data.position += length
    }

    override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: CryptoData?) {
        val written = pending.toByteArray()
        // The sample ends offset bytes before the last byte written. Example: 100 bytes written,
        // offset 10, size 30 gives a sample at bytes 60 to 89, and bytes 90 to 99 are kept.
        val end = written.size - offset
        handleEmsg(ByteBuffer.wrap(written, end - size, size).slice())
        pending.reset()
        pending.write(written, end, offset)
    }

    private fun handleEmsg(box: ByteBuffer) {
        // The version is the top byte of the full-box header; only version 1 bodies are read.
        if (box.getInt() ushr 24 != 1) return
        // Read as unsigned 32 bits.
        val timescale = box.getInt().toLong() and 0xFFFFFFFFL
        val presentationTime = box.getLong()
        // Splits into whole units and remainder so presentationTime * 1_000_000 cannot overflow.
        // Example: 90_500 at timescale 1000 gives 90_000_000 + 500_000 = 90_500_000 µs. A
        // timescale of zero throws ArithmeticException.
        val timeUs = presentationTime / timescale * 1_000_000 + presentationTime % timescale * 1_000_000 / timescale
        box.getLong() // event duration and id
        val scheme = readString(box)
        readString(box) // value
        val message = ByteArray(box.remaining()).also { box.get(it) }
        when (scheme) {
            "urn:hesp:init" -> emsgInitData = message
            "urn:hesp:timestamps" -> ByteBuffer.wrap(message).let {
                // Ingest time is read first, then engine latency.
                timestampsHandler.handleTimestamps(timeUs, it.getLong().milliseconds, it.getLong().milliseconds)
            }
            "urn:hesp:timecode" -> {
                timecodeOutput.sampleData(ParsableByteArray(message), message.size)
                // Each timecode is flagged as a key frame, so every one can be read on its own.
                timecodeOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, message.size, 0, null)
            }
        }
    }

    private fun readString(box: ByteBuffer): String {
        val start = box.position()
        // Throws BufferUnderflowException if no zero byte comes before the end.
        while (box.get() != 0.toByte()) {
            // Up to the terminating zero.
        }
        // The slice shares the wrapped array, so arrayOffset locates the string within it. The
        // length leaves out the zero.
        return String(box.array(), box.arrayOffset() + start, box.position() - start - 1, Charsets.UTF_8)
    }
}
