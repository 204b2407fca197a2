// Stand-in for Media3's androidx.media3.common.C: the constants the code uses.
package androidx.media3.common

object C {
    const val TIME_UNSET = Long.MIN_VALUE + 1
    const val RESULT_END_OF_INPUT = -1
    const val RESULT_NOTHING_READ = -3
    const val RESULT_BUFFER_READ = -4
    const val RESULT_FORMAT_READ = -5
    const val TRACK_TYPE_UNKNOWN = -1
    const val TRACK_TYPE_AUDIO = 1
    const val TRACK_TYPE_VIDEO = 2
    const val TRACK_TYPE_TEXT = 3
    const val TRACK_TYPE_METADATA = 5
    const val TRACK_TYPE_IMAGE = 4
    const val ROLE_FLAG_MAIN = 1
    const val ROLE_FLAG_TRICK_PLAY = 1 shl 14
    const val DATA_TYPE_MEDIA = 1
    const val DATA_TYPE_MEDIA_INITIALIZATION = 2
    const val SELECTION_FLAG_DEFAULT = 1
    const val BUFFER_FLAG_KEY_FRAME = 1
    const val BUFFER_FLAG_END_OF_STREAM = 4
}
