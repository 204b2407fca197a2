/*
 * Passes each SampleStream call straight to the sample queue that the HESP stream fills. Every
 * call passes false for the queue's loading-finished or end-of-queue flag.
 */
package com.valsafen.android.internal.hesp

import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.source.SampleQueue
import androidx.media3.exoplayer.source.SampleStream

/**
 * Reads an embedded track (captions or timecodes) from the queue its HESP stream fills.
 */
internal class EmbeddedSampleStream(private val sampleQueue: SampleQueue) : SampleStream {
    override fun isReady() = sampleQueue.isReady(false)

    override fun maybeThrowError() = sampleQueue.maybeThrowError()

    override fun readData(formatHolder: FormatHolder, buffer: DecoderInputBuffer, readFlags: Int) =
        sampleQueue.read(formatHolder, buffer, readFlags, false)

    /**
     * Counts the samples before positionUs, not allowing a skip to the end of the queue, then
     * skips them and returns that count.
     */
    override fun skipData(positionUs: Long): Int {
        val skipCount = sampleQueue.getSkipCount(positionUs, false)
        sampleQueue.skip(skipCount)
        return skipCount
    }
}
