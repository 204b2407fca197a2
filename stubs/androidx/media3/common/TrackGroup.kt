// Stand-in for Media3's androidx.media3.common.TrackGroup: an id and its formats, equal when both are.
package androidx.media3.common

/**
 * Empty formats are allowed here; Media3 throws.
 */
class TrackGroup(@JvmField val id: String, vararg formats: Format) {
    private val formats: List<Format> = formats.toList()
    @JvmField val length: Int = formats.size
    /** The track type of the first format's MIME type. */
    @JvmField val type: Int = MimeTypes.getTrackType(formats.firstOrNull()?.sampleMimeType)

    fun getFormat(index: Int): Format = formats[index]

    override fun equals(other: Any?) = other is TrackGroup && id == other.id && formats == other.formats

    override fun hashCode() = 31 * id.hashCode() + formats.hashCode()

    companion object {
        const val FIELD_FORMATS = "0"
        const val FIELD_ID = "1"
    }
}
