package com.valsafen.android.internal.player.track.texttrack.cue

import java.util.Date

/**
 * The cue of an HLS `#EXT-X-DATERANGE` tag. Its end, END-DATE and durations change as later tags
 * update it.
 */
class DateRangeCueImpl(
    id: String,
    uid: Int,
    startTime: Double,
    endTime: Double,
    val attributeClass: String?,
    val startDate: Date,
    endDate: Date?,
    duration: Double?,
    plannedDuration: Double?,
    endOnNext: Boolean,
    val scte35Cmd: ByteArray?,
    val scte35Out: ByteArray?,
    val scte35In: ByteArray?,
    val customAttributes: CustomAttributes,
) : TextTrackCueImpl(id, uid, startTime, endTime) {
    val isEndOnNext: Boolean = endOnNext
    /**
     * The setters are private, so only update changes endDate, duration and plannedDuration.
     */
    var endDate: Date? = endDate
        private set
    var duration: Double? = duration
        private set
    var plannedDuration: Double? = plannedDuration
        private set

    /**
     * The defaults keep current values, so a later tag can move just the end time. Passing null
     * clears a field.
     */
    fun update(
        endTime: Double,
        endDate: Date? = this.endDate,
        duration: Double? = this.duration,
        plannedDuration: Double? = this.plannedDuration,
    ) {
        // endTime is part of TextTrackCueListImpl's order; changing it here does not move this cue
        // within a list that holds it.
        this.endTime = endTime
        this.endDate = endDate
        this.duration = duration
        this.plannedDuration = plannedDuration
    }

    /** The tag's X- attributes by name: a String, a ByteArray or a Double each. */
    class CustomAttributes(val attributes: Map<String, Any>)
}
