// Stand-in for Media3's androidx.media3.common.Format: the fields the code sets and reads, equal when
// their fields are.
package androidx.media3.common

/**
 * withManifestFormatInfo here merges other than Media3 does: this format's label wins when set,
 * where Media3 prefers the manifest's label, and the frame rate is filled for any track type,
 * where Media3 fills it only for video; its `this == manifestFormat` shortcut compares values,
 * where Media3's compares identity.
 */
data class Format(
    @JvmField val id: String? = null,
    @JvmField val label: String? = null,
    @JvmField val language: String? = null,
    @JvmField val codecs: String? = null,
    @JvmField val sampleMimeType: String? = null,
    @JvmField val selectionFlags: Int = 0,
    @JvmField val averageBitrate: Int = NO_VALUE,
    @JvmField val peakBitrate: Int = NO_VALUE,
    @JvmField val width: Int = NO_VALUE,
    @JvmField val height: Int = NO_VALUE,
    @JvmField val frameRate: Float = NO_VALUE.toFloat(),
    @JvmField val channelCount: Int = NO_VALUE,
    @JvmField val sampleRate: Int = NO_VALUE,
    @JvmField val metadata: Metadata? = null,
    @JvmField val roleFlags: Int = 0,
) {
    /** The peak bitrate when known, else the average one. */
    @JvmField val bitrate: Int = if (peakBitrate != NO_VALUE) peakBitrate else averageBitrate

    /** Fills what this format leaves unset from the manifest's format; the id is the manifest's. */
    fun withManifestFormatInfo(manifestFormat: Format): Format = if (this == manifestFormat) this else copy(
        id = manifestFormat.id,
        label = label ?: manifestFormat.label,
        language = language ?: manifestFormat.language,
        codecs = codecs ?: manifestFormat.codecs,
        sampleMimeType = sampleMimeType ?: manifestFormat.sampleMimeType,
        selectionFlags = selectionFlags or manifestFormat.selectionFlags,
        averageBitrate = if (averageBitrate == NO_VALUE) manifestFormat.averageBitrate else averageBitrate,
        peakBitrate = if (peakBitrate == NO_VALUE) manifestFormat.peakBitrate else peakBitrate,
        width = if (width == NO_VALUE) manifestFormat.width else width,
        height = if (height == NO_VALUE) manifestFormat.height else height,
        frameRate = if (frameRate == NO_VALUE.toFloat()) manifestFormat.frameRate else frameRate,
        channelCount = if (channelCount == NO_VALUE) manifestFormat.channelCount else channelCount,
        sampleRate = if (sampleRate == NO_VALUE) manifestFormat.sampleRate else sampleRate,
    )

    fun buildUpon() = Builder(this)

    class Builder(private var format: Format = Format()) {

        fun setId(id: String?) = apply { format = format.copy(id = id) }
        fun setLabel(label: String?) = apply { format = format.copy(label = label) }
        fun setLanguage(language: String?) = apply { format = format.copy(language = language) }
        fun setCodecs(codecs: String?) = apply { format = format.copy(codecs = codecs) }
        fun setSampleMimeType(sampleMimeType: String?) = apply { format = format.copy(sampleMimeType = sampleMimeType) }
        fun setAverageBitrate(averageBitrate: Int) = apply { format = format.copy(averageBitrate = averageBitrate) }
        fun setPeakBitrate(peakBitrate: Int) = apply { format = format.copy(peakBitrate = peakBitrate) }
        fun setWidth(width: Int) = apply { format = format.copy(width = width) }
        fun setHeight(height: Int) = apply { format = format.copy(height = height) }
        fun setFrameRate(frameRate: Float) = apply { format = format.copy(frameRate = frameRate) }
        fun setChannelCount(channelCount: Int) = apply { format = format.copy(channelCount = channelCount) }
        fun setSampleRate(sampleRate: Int) = apply { format = format.copy(sampleRate = sampleRate) }
        fun setMetadata(metadata: Metadata?) = apply { format = format.copy(metadata = metadata) }
        fun build() = format
    }

    companion object {
        const val NO_VALUE = -1
        const val FIELD_ID = "0"
        const val FIELD_LABEL = "1"
        const val FIELD_LANGUAGE = "2"
        const val FIELD_CODECS = "3"
        const val FIELD_SAMPLE_MIME_TYPE = "4"
        const val FIELD_SELECTION_FLAGS = "5"
        const val FIELD_AVERAGE_BITRATE = "6"
        const val FIELD_PEAK_BITRATE = "7"
        const val FIELD_WIDTH = "8"
        const val FIELD_HEIGHT = "9"
        const val FIELD_FRAME_RATE = "a"
        const val FIELD_CHANNEL_COUNT = "b"
        const val FIELD_SAMPLE_RATE = "c"

        /** A format from its Bundle; an absent field takes its default. */
        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle) = Format(
            bundle.getString(FIELD_ID), bundle.getString(FIELD_LABEL), bundle.getString(FIELD_LANGUAGE),
            bundle.getString(FIELD_CODECS), bundle.getString(FIELD_SAMPLE_MIME_TYPE),
            bundle.getInt(FIELD_SELECTION_FLAGS, 0), bundle.getInt(FIELD_AVERAGE_BITRATE, NO_VALUE),
            bundle.getInt(FIELD_PEAK_BITRATE, NO_VALUE), bundle.getInt(FIELD_WIDTH, NO_VALUE),
            bundle.getInt(FIELD_HEIGHT, NO_VALUE), bundle.getFloat(FIELD_FRAME_RATE, NO_VALUE.toFloat()),
            bundle.getInt(FIELD_CHANNEL_COUNT, NO_VALUE), bundle.getInt(FIELD_SAMPLE_RATE, NO_VALUE),
        )
    }
}
