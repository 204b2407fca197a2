package com.valsafen.android.internal.hls

import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.hls.HlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry.VariantInfo
import androidx.media3.extractor.ExtractorInput
import com.valsafen.android.internal.player.media3.entries

/**
 * [HlsExtractorFactory] decorator that adjusts the HLS track metadata entry of a format before delegating: an entry
 * with a group ID but without variant infos is replaced by one with a single empty variant info.
 */
class MetadataPreservingExtractorFactory(private val factory: HlsExtractorFactory) : HlsExtractorFactory {

    override fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        sniffingExtractorInput: ExtractorInput,
        playerId: PlayerId,
    ): HlsMediaChunkExtractor {
        var modifiedFormat = format
        val metadata = format.metadata
        val tag = metadata?.findHlsTrackMetadataEntry()
        // Rewritten only when tag.groupId is non-null and tag.variantInfos is empty; otherwise the format passes
        // through unchanged.
        if (metadata != null && tag?.groupId != null && tag.variantInfos.isEmpty()) {
            val builder = format.buildUpon()
            val variantInfos = com.google.common.collect.ImmutableList.of(VariantInfo(0, 0, null, null, null, null))
            val updatedTag = HlsTrackMetadataEntry(tag.groupId, variantInfos, tag.name)
            val updatedEntries = metadata.entries.toMutableList()
            // indexOf finds the same first HlsTrackMetadataEntry that was looked up. The other entries, their
            // order and presentationTimeUs are kept.
            updatedEntries[updatedEntries.indexOf(tag)] = updatedTag
            builder.setMetadata(Metadata(metadata.presentationTimeUs, updatedEntries))
            modifiedFormat = builder.build()
        }
        // The delegate gets either the original or the rebuilt format; all other arguments are
        // passed as received.
        return factory.createExtractor(
            uri,
            modifiedFormat,
            muxedCaptionFormats,
            timestampAdjuster,
            responseHeaders,
            sniffingExtractorInput,
            playerId,
        )
    }

    override fun getOutputTextFormat(sourceFormat: Format): Format = factory.getOutputTextFormat(sourceFormat)

    /**
     * Returns this rather than the inner factory's result, so chained configuration keeps the
     * decorator in place.
     */
    override fun experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction: Boolean): MetadataPreservingExtractorFactory {
        factory.experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction)
        return this
    }

    override fun experimentalSetCodecsToParseWithinGopSampleDependencies(
        codecsToParseWithinGopSampleDependencies: Int,
    ): MetadataPreservingExtractorFactory {
        factory.experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies)
        return this
    }

    override fun setSubtitleParserFactory(subtitleParserFactory: p3.l_2): MetadataPreservingExtractorFactory {
        factory.setSubtitleParserFactory(subtitleParserFactory)
        return this
    }
}
