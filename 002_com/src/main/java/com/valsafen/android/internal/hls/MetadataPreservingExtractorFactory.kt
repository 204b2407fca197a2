package com.valsafen.android.internal.hls

import E2.k
import E2.n
import E2.v
import E2.w_2
import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.analytics.PlayerId
import com.valsafen.android.internal.player.media3.entries

/**
 * [k] decorator that adjusts the HLS track metadata entry of a format before delegating: an entry
 * with a group ID but without variant infos is replaced by one with a single empty variant info.
 */
class MetadataPreservingExtractorFactory(private val factory: k) : k {

    override fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        sniffingExtractorInput: S2.o_2,
        playerId: PlayerId,
    ): n {
        var modifiedFormat = format
        val metadata = format.metadata
        val tag = metadata?.findHlsTrackMetadataEntry()
        // Rewritten only when tag.a is non-null and tag.c is empty; otherwise the format passes
        // through unchanged.
        if (metadata != null && tag?.a != null && tag.c.isEmpty()) {
            val builder = format.buildUpon()
            val variantInfos = com.google.common.collect.ImmutableList.of(v(0, 0, null, null, null, null))
            val updatedTag = w_2(tag.a, variantInfos, tag.b)
            val updatedEntries = metadata.entries.toMutableList()
            // indexOf finds the same first w_2 entry that was looked up. The other entries, their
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
