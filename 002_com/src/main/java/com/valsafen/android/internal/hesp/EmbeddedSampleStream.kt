package com.valsafen.android.internal.hesp

import androidx.media3.exoplayer.source.SampleQueue
import androidx.media3.exoplayer.source.SampleStream
import w2.e_2
import x2.L

/**
 * Reads an embedded track (captions or timecodes) from the queue its HESP stream fills.
 */
internal class EmbeddedSampleStream(private val sampleQueue: SampleQueue) : SampleStream {
    override fun isReady() = sampleQueue.isReady(false)

    override fun maybeThrowError() = sampleQueue.maybeThrowError()

    override fun readData(formatHolder: L, buffer: e_2, readFlags: Int) =
        sampleQueue.read(formatHolder, buffer, readFlags, false)

    override fun skipData(positionUs: Long): Int {
        val skipCount = sampleQueue.getSkipCount(positionUs, false)
        sampleQueue.skip(skipCount)
        return skipCount
    }
}
