package com.valsafen.android.internal.player.track.texttrack.cue

/**
 * A cue from startTime to endTime, in seconds, with the data it carries.
 */
open class TextTrackCueImpl(
    val id: String,
    val uid: Int,
    val startTime: Double,
    var endTime: Double,
    val data: Any? = null,
)
