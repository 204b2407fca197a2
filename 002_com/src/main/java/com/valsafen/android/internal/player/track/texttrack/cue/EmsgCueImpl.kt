/*
 * Converts its Duration start and end to fractional seconds, so 1500 ms becomes 1.5, and keeps the
 * emsg entry as data.
 */
package com.valsafen.android.internal.player.track.texttrack.cue

import emsg.EmsgEntry
import kotlin.time.Duration
import kotlin.time.DurationUnit

class EmsgCueImpl(
    region: String,
    uid: Int,
    startTime: Duration,
    endTime: Duration,
    content: EmsgEntry,
) : TextTrackCueImpl(region, uid, startTime.toDouble(DurationUnit.SECONDS), endTime.toDouble(DurationUnit.SECONDS), content)
