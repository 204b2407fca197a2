/*
 * Decorates another HlsExtractorFactory: createExtractor passes every argument through unchanged
 * and wraps the result in ExtractorWrapper only when the created extractor reports itself
 * reusable. The configuration overrides forward to the wrapped factory and return this decorator.
 */
package com.valsafen.android.internal.hls

import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.hls.HlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor
import androidx.media3.extractor.ExtractorInput

/**
 * [HlsExtractorFactory] decorator factory that wraps reusable extractors created by the underlying factory in
 * [ExtractorWrapper] instances; other extractors are returned as they are.
 */
class ReusableExtractorFactory(private val factory: HlsExtractorFactory) : HlsExtractorFactory {
    override fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        sniffingExtractorInput: ExtractorInput,
        playerId: PlayerId,
    ): HlsMediaChunkExtractor {
        // The format and all other arguments reach the delegate unchanged.
        val n = factory.createExtractor(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, sniffingExtractorInput, playerId)
        // Extractors that are not reusable are returned directly, unwrapped.
        return if (n.isReusable) ExtractorWrapper(n) else n
    }

    override fun getOutputTextFormat(sourceFormat: Format): Format = factory.getOutputTextFormat(sourceFormat)

    /**
     * Returns this instead of the delegate's result, so chained configuration calls keep going
     * through the decorator.
     */
    override fun experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction: Boolean): ReusableExtractorFactory {
        factory.experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction)
        return this
    }

    override fun experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies: Int): ReusableExtractorFactory {
        factory.experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies)
        return this
    }

    /**
     * The subtitle parser factory is set on the delegate, which creates the extractors.
     */
    override fun setSubtitleParserFactory(subtitleParserFactory: p3.l_2): ReusableExtractorFactory {
        factory.setSubtitleParserFactory(subtitleParserFactory)
        return this
    }
}
