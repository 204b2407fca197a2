// Stand-in for Media3's androidx.media3.common.Timeline: its Window and Period keep the values they are set to,
// with the Bundle keys they are rebuilt from. Subclasses say whether they are empty and fill
// in a period by its uid.
package androidx.media3.common

abstract class Timeline {
    /**
     * Abstract in this stub; in Media3 isEmpty is concrete and true when the window count is zero.
     */
    abstract fun isEmpty(): Boolean

    /**
     * Abstract in this stub; in Media3 it is concrete, finding the index of the period with this
     * uid and filling the period from that index.
     */
    abstract fun getPeriodByUid(uid: Any, period: Period): Period

    class Window {
        @JvmField var uid: Any = SINGLE_WINDOW_UID
        @JvmField var mediaItem: MediaItem = MediaItem.EMPTY
        @JvmField var manifest: Any? = null
        @JvmField var presentationStartTimeMs = C.TIME_UNSET
        @JvmField var windowStartTimeMs = C.TIME_UNSET
        /**
         * set never writes this field, so it keeps whatever it last held; in Media3 the current
         * Unix time comes from getCurrentUnixTimeMs, derived from elapsedRealtimeEpochOffsetMs.
         */
        @JvmField var currentUnixTimeMs = C.TIME_UNSET
        @JvmField var elapsedRealtimeEpochOffsetMs = C.TIME_UNSET
        @JvmField var isSeekable = false
        @JvmField var isDynamic = false
        @JvmField var liveConfiguration: MediaItem.LiveConfiguration? = null
        @JvmField var isPlaceholder = false
        @JvmField var defaultPositionUs = 0L
        @JvmField var durationUs = C.TIME_UNSET
        @JvmField var firstPeriodIndex = 0
        @JvmField var lastPeriodIndex = 0
        @JvmField var positionInFirstPeriodUs = 0L

        fun set(
            uid: Any, mediaItem: MediaItem?, manifest: Any?, presentationStartTimeMs: Long, windowStartTimeMs: Long,
            elapsedRealtimeEpochOffsetMs: Long, isSeekable: Boolean, isDynamic: Boolean, liveConfiguration: MediaItem.LiveConfiguration?,
            defaultPositionUs: Long, durationUs: Long, firstPeriodIndex: Int, lastPeriodIndex: Int,
            positionInFirstPeriodUs: Long,
        ): Window {
            this.uid = uid
            this.mediaItem = mediaItem ?: MediaItem.EMPTY
            this.manifest = manifest
            this.presentationStartTimeMs = presentationStartTimeMs
            this.windowStartTimeMs = windowStartTimeMs
            this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs
            this.isSeekable = isSeekable
            this.isDynamic = isDynamic
            this.liveConfiguration = liveConfiguration
            this.defaultPositionUs = defaultPositionUs
            this.durationUs = durationUs
            this.firstPeriodIndex = firstPeriodIndex
            this.lastPeriodIndex = lastPeriodIndex
            this.positionInFirstPeriodUs = positionInFirstPeriodUs
            isPlaceholder = false
            return this
        }

        companion object {
            @JvmField val SINGLE_WINDOW_UID = Any()
            const val MEDIA_ITEM = "1"
            const val PRESENTATION_START_TIME_MS = "2"
            const val WINDOW_START_TIME_MS = "3"
            const val ELAPSED_REALTIME_EPOCH_OFFSET_MS = "4"
            const val IS_SEEKABLE = "5"
            const val IS_DYNAMIC = "6"
            const val LIVE_CONFIGURATION = "7"
            const val IS_PLACEHOLDER = "8"
            const val DEFAULT_POSITION_US = "9"
            const val DURATION_US = "a"
            const val FIRST_PERIOD_INDEX = "b"
            const val LAST_PERIOD_INDEX = "c"
            const val POSITION_IN_FIRST_PERIOD_US = "d"
        }
    }

    class Period {
        @JvmField var id: Any? = null
        @JvmField var uid: Any? = null
        @JvmField var windowIndex = 0
        @JvmField var durationUs = C.TIME_UNSET
        @JvmField var positionInWindowUs = 0L
        @JvmField var adPlaybackState: AdPlaybackState = AdPlaybackState.NONE
        @JvmField var isPlaceholder = false

        fun set(
            id: Any?, uid: Any?, windowIndex: Int, durationUs: Long, positionInWindowUs: Long,
            adPlaybackState: AdPlaybackState, isPlaceholder: Boolean,
        ): Period {
            this.id = id
            this.uid = uid
            this.windowIndex = windowIndex
            this.durationUs = durationUs
            this.positionInWindowUs = positionInWindowUs
            this.adPlaybackState = adPlaybackState
            this.isPlaceholder = isPlaceholder
            return this
        }

        companion object {
            const val WINDOW_INDEX = "0"
            const val DURATION_US = "1"
            const val POSITION_IN_WINDOW_US = "2"
            const val IS_PLACEHOLDER = "3"
            const val AD_PLAYBACK_STATE = "4"
        }
    }
}
