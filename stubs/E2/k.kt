// Stand-in for Media3's HlsExtractorFactory (obfuscated E2.k): makes the chunk extractor of an HLS
// segment.
package E2

import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.analytics.PlayerId

interface k {
    fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        sniffingExtractorInput: S2.o_2,
        playerId: PlayerId,
    ): n

    fun getOutputTextFormat(sourceFormat: Format): Format

    fun experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction: Boolean): k

    fun experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies: Int): k

    fun setSubtitleParserFactory(subtitleParserFactory: p3.l_2): k
}
