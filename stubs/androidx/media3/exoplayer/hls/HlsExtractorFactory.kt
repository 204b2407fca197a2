// Stand-in for Media3's HlsExtractorFactory: makes the chunk extractor of an HLS
// segment.
package androidx.media3.exoplayer.hls

import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.extractor.ExtractorInput
import r2.z_2
import y2.B_2

interface HlsExtractorFactory {
    fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: z_2,
        responseHeaders: Map<String, List<String>>,
        sniffingExtractorInput: ExtractorInput,
        playerId: B_2,
    ): HlsMediaChunkExtractor

    fun getOutputTextFormat(sourceFormat: Format): Format

    fun experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction: Boolean): HlsExtractorFactory

    fun experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies: Int): HlsExtractorFactory

    fun setSubtitleParserFactory(subtitleParserFactory: p3.l_2): HlsExtractorFactory
}
