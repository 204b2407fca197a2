// Stand-in for Media3's HlsTrackMetadataEntry.VariantInfo (obfuscated E2.v).
package E2

data class v(
    @JvmField val averageBitrate: Int,
    @JvmField val peakBitrate: Int,
    @JvmField val videoGroupId: String?,
    @JvmField val audioGroupId: String?,
    @JvmField val subtitleGroupId: String?,
    @JvmField val captionGroupId: String?,
)
