package com.valsafen.android.internal.hls

import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.TrackOutput.CryptoData

/**
 * [ExtractorOutput] implementation that defers [ExtractorOutput.endTracks] calls until [signalEndOfInput]
 * is called. Tracks are created lazily on the underlying output on first use.
 */
class EndOfInputSignalingOutput(
    private val output: ExtractorOutput,
) : ExtractorOutput {
    /**
     * shouldEndTracks records that endTracks was requested. tracksEnded makes sure the call is
     * forwarded at most once.
     */
    private var shouldEndTracks: Boolean = false
    private var tracksEnded: Boolean = false

    /**
     * Each call returns a new wrapper. The underlying track is created only on the first format or
     * sample call.
     */
    override fun track(id: Int, type: Int): TrackOutput = DeferredTrackOutput(id, type)

    override fun endTracks() {
        // Defer the actual endTracks call until signalEndOfInput() is called.
        shouldEndTracks = true
    }

    override fun seekMap(seekMap: SeekMap) {
        output.seekMap(seekMap)
    }

    /**
     * Signals the end of input, forwarding the deferred [ExtractorOutput.endTracks] call to the
     * underlying output if it was previously deferred.
     */
    fun signalEndOfInput() {
        // Does nothing if endTracks was never called or was already forwarded.
        if (shouldEndTracks && !tracksEnded) {
            output.endTracks()
            tracksEnded = true
        }
    }

    inner class DeferredTrackOutput(private val id: Int, private val type: Int) : TrackOutput {
        private val trackOutput: TrackOutput by lazy(LazyThreadSafetyMode.NONE) {
            output.track(id, type)
        }

        override fun format(format: Format) = trackOutput.format(format)

        /**
         * Not forwarded, and it doesn't create the underlying track.
         */
        override fun durationUs(durationUs: Long) { /* ignored */ }

        override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int =
            trackOutput.sampleData(input, length, allowEndOfInput, sampleDataPart)

        override fun sampleMetadata(
            timeUs: Long,
            flags: Int,
            size: Int,
            offset: Int,
            cryptoData: CryptoData?,
        ) = trackOutput.sampleMetadata(timeUs, flags, size, offset, cryptoData)

        override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) =
            trackOutput.sampleData(data, length, sampleDataPart)
    }
}
