package com.valsafen.android.internal.hesp

import kotlin.time.Duration

/**
 * Called once per "urn:hesp:timestamps" emsg, in the order of the stream.
 */
internal interface TimestampsHandler {
    /** [dts] is the event's media time in microseconds. */
    fun handleTimestamps(dts: Long, ingest: Duration, engineLatency: Duration)
}
