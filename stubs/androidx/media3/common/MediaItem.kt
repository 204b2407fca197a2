// Stand-in for Media3's MediaItem: the media id, rebuilt from a Bundle by `fromBundle`; `EMPTY` is the empty
// item.
package androidx.media3.common

import android.net.Uri
import android.os.Bundle

class MediaItem(@JvmField val mediaId: String) {
    // Stand-in for Media3's MediaItem.LiveConfiguration: the target live offset, rebuilt from a Bundle by
    // `fromBundle` (unset when absent).
    class LiveConfiguration(@JvmField val targetOffsetMs: Long) {
        companion object {
            const val TARGET_OFFSET_MS = "0"

            @JvmStatic
            fun fromBundle(bundle: Bundle) = LiveConfiguration(bundle.getLong(TARGET_OFFSET_MS, C.TIME_UNSET))
        }
    }

    // Stand-in for Media3's MediaItem.SubtitleConfiguration: uri, MIME type, language, selection flags, role
    // flags, label and id from its builder; the FIELD_ constants are their Bundle keys.
    class SubtitleConfiguration(builder: Builder) {
        /**
         * Null here when never set; Media3's builder takes a Uri, so its uri is never null.
         */
        @JvmField val uri: Uri? = builder.uri
        @JvmField val mimeType: String? = builder.mimeType
        @JvmField val language: String? = builder.language
        @JvmField val selectionFlags: Int = builder.selectionFlags
        @JvmField val roleFlags: Int = builder.roleFlags
        @JvmField val label: String? = builder.label
        @JvmField val id: String? = builder.id

        // Stand-in for Media3's MediaItem.SubtitleConfiguration.Builder: the values a SubtitleConfiguration is
        // built from.
        class Builder {
            @JvmField var uri: Uri? = null
            @JvmField var mimeType: String? = null
            @JvmField var language: String? = null
            @JvmField var selectionFlags = 0
            @JvmField var roleFlags = 0
            @JvmField var label: String? = null
            @JvmField var id: String? = null
        }

        companion object {
            const val FIELD_URI = "0"
            const val FIELD_MIME_TYPE = "1"
            const val FIELD_LANGUAGE = "2"
            const val FIELD_SELECTION_FLAGS = "3"
            const val FIELD_ROLE_FLAGS = "4"
            const val FIELD_LABEL = "5"
            const val FIELD_ID = "6"
        }
    }

    companion object {
        const val MEDIA_ID = "0"

        @JvmField
        val EMPTY = MediaItem("")

        @JvmStatic
        fun fromBundle(bundle: Bundle) = MediaItem(bundle.getString(MEDIA_ID, ""))
    }
}
