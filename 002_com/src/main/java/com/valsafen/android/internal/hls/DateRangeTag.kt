package com.valsafen.android.internal.hls

import com.valsafen.android.internal.player.track.texttrack.cue.DateRangeCueImpl
import java.util.Date

/** The attributes of one parsed `#EXT-X-DATERANGE` tag. */
internal class DateRangeTag(
    val id: String,
    val attributeClass: String?,
    val startDate: Date,
    val endDate: Date?,
    val duration: Double?,
    val plannedDuration: Double?,
    val endOnNext: Boolean,
    val scte35Cmd: ByteArray?,
    val scte35Out: ByteArray?,
    val scte35In: ByteArray?,
    val customAttributes: DateRangeCueImpl.CustomAttributes,
)
