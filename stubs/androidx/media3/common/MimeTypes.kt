// Stand-in for Media3's androidx.media3.common.MimeTypes: the MIME types the code names, the codec
// lookup it reaches as `e`, and the track type of a MIME type.
package androidx.media3.common

object MimeTypes {
    const val APPLICATION_M3U8 = "application/x-mpegURL"
    const val APPLICATION_MPD = "application/dash+xml"
    const val APPLICATION_SUBRIP = "application/x-subrip"
    const val APPLICATION_TTML = "application/ttml+xml"
    const val TEXT_VTT = "text/vtt"
    const val EMSG = "application/x-emsg"

    private val aliases = mapOf("audio/x-flac" to "audio/flac", "audio/mp3" to "audio/mpeg", "audio/x-wav" to "audio/wav")

    /** One spelling for equivalent MIME types; null stays null. */
    @JvmStatic
    fun normalizeMimeType(mimeType: String?): String? = mimeType?.let { aliases[it] ?: it }

    private val codecMimeTypes = mapOf(
        "avc1" to "video/avc", "avc3" to "video/avc", "hev1" to "video/hevc", "hvc1" to "video/hevc",
        "vp09" to "video/x-vnd.on2.vp9", "av01" to "video/av01", "mp4a" to "audio/mp4a-latm",
        "ac-3" to "audio/ac3", "ec-3" to "audio/eac3", "opus" to "audio/opus",
    )

    /** The media MIME type of an RFC 6381 codec string such as "avc1.64001f", or null. */
    @JvmStatic
    fun e(codec: String?): String? = codec?.trim()?.substringBefore('.')?.lowercase()?.let { codecMimeTypes[it] }

    @JvmStatic
    fun getTrackType(mimeType: String?): Int = when {
        mimeType == null -> C.TRACK_TYPE_UNKNOWN
        mimeType.startsWith("video/") -> C.TRACK_TYPE_VIDEO
        mimeType.startsWith("audio/") -> C.TRACK_TYPE_AUDIO
        mimeType.startsWith("text/") || mimeType in setOf(APPLICATION_SUBRIP, APPLICATION_TTML, "application/cea-608") ->
            C.TRACK_TYPE_TEXT
        // Every other application/ type is metadata here; Media3 calls unlisted ones unknown.
        mimeType.startsWith("application/") -> C.TRACK_TYPE_METADATA
        else -> C.TRACK_TYPE_UNKNOWN
    }
}
