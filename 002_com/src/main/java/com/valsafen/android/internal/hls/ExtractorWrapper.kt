/*
 * Wraps an HLS chunk extractor so that, when a read returns false because the input is used up,
 * the output it writes to is told that input has ended. init must run first to create that output
 * wrapper, and the other calls go straight to the wrapped extractor.
 */
package com.valsafen.android.internal.hls

import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput

class ExtractorWrapper(private val extractor: HlsMediaChunkExtractor): HlsMediaChunkExtractor {

    private var extractorOutput: EndOfInputSignalingOutput? = null

    override fun init(extractorOutput: ExtractorOutput) {
        val output = EndOfInputSignalingOutput(extractorOutput)
        this.extractorOutput = output
        extractor.init(output)
    }

    override fun read(extractorInput: ExtractorInput): Boolean {
        val result = extractor.read(extractorInput)
        if (!result) {
            // This stays null until init, so a read made before init signals nothing.
            extractorOutput?.signalEndOfInput()
        }
        return result
    }

    /**
     * The recreated extractor is wrapped again so it keeps the end-of-input signalling.
     */
    override fun recreate(): HlsMediaChunkExtractor = ExtractorWrapper(extractor.recreate())

    override fun isPackedAudioExtractor(): Boolean = extractor.isPackedAudioExtractor

    override fun isReusable(): Boolean = extractor.isReusable

    override fun onTruncatedSegmentParsed() = extractor.onTruncatedSegmentParsed()

}
