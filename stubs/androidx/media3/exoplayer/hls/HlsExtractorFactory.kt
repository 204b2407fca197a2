// Stand-in for Media3's HlsExtractorFactory: makes the chunk extractor of an HLS
// segment.
package androidx.media3.exoplayer.hls

import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.extractor.ExtractorInput

interface HlsExtractorFactory {
    fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        sniffingExtractorInput: ExtractorInput,
        playerId: PlayerId,
    ): HlsMediaChunkExtractor

    fun getOutputTextFormat(sourceFormat: Format): Format

    fun experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction: Boolean): HlsExtractorFactory

    fun experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies: Int): HlsExtractorFactory

    fun setSubtitleParserFactory(subtitleParserFactory: p3.l_2): HlsExtractorFactory
}
