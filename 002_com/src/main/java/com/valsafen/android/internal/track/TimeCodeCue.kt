/*
 * Represents a timecode as a text cue. The cue lasts zero seconds at the given time and carries
 * the timecode fields as JSON data.
 */
package com.valsafen.android.internal.track

import com.valsafen.android.internal.player.track.nextCueUid
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl
import com.valsafen.android.internal.text.TimeCode
import kotlin.time.Duration
import kotlin.time.DurationUnit
import org.json.JSONObject

/**
 * Start and end time are the same instant in seconds, and each cue gets a fresh uid from
 * nextCueUid.
 */
internal class TimeCodeCue(
        time: Duration,
        timeCode: TimeCode
) : TextTrackCueImpl(
        id = "",
        uid = nextCueUid(),
        startTime = time.toDouble(DurationUnit.SECONDS),
        endTime = time.toDouble(DurationUnit.SECONDS),
        data = JSONObject(mapOf(
                "hours" to timeCode.hours,
                "minutes" to timeCode.minutes,
                "seconds" to timeCode.seconds,
                "frames" to timeCode.frames
        ))
)
