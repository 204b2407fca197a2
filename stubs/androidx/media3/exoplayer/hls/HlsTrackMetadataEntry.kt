// Stand-in for Media3's HlsTrackMetadataEntry: group id, name and variant infos of an HLS track.
package androidx.media3.exoplayer.hls

import androidx.media3.common.Metadata

/**
 * Media3's constructor puts name before variantInfos.
 */
data class HlsTrackMetadataEntry(
    @JvmField val groupId: String?,
    @JvmField val variantInfos: List<VariantInfo>,
    @JvmField val name: String?,
) : Metadata.Entry {
    // Stand-in for Media3's HlsTrackMetadataEntry.VariantInfo.
    data class VariantInfo(
        @JvmField val averageBitrate: Int,
        @JvmField val peakBitrate: Int,
        @JvmField val videoGroupId: String?,
        @JvmField val audioGroupId: String?,
        @JvmField val subtitleGroupId: String?,
        @JvmField val captionGroupId: String?,
    )
}
