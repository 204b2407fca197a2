package com.valsafen.android.internal.player.media3

import com.valsafen.android.api.abr.Abr

import x2.N_2
import x2.O_2

import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/**
 * This class delegates most control flow to a wrapped [x2.j] loadControl and additionally
 * stops loading once the buffered duration reaches the target buffer.
 *
 * The target buffer can be configured via the [Abr] interface. For further configuration info,
 * see the [x2.j] documentation.
 */
internal class AbrLoadControl private constructor(
    private val abr: Abr
    , private val loadControl: x2.j
) : O_2 by loadControl {

    /**
     * maxBufferMs is Int.MAX_VALUE, so the target buffer check below is what stops loading.
     */
    constructor(abr: Abr): this(abr, x2.j(
        /* allocator */ O2.q_2(),
        /* maxBufferMs */ Int.MAX_VALUE,
        /* bufferForPlaybackMs */ 300,
        /* bufferForPlaybackAfterRebufferMs */ 300
    )) {
        x2.j.a(300, 0, "bufferForPlaybackMs", "0")
        x2.j.a(300, 0, "bufferForPlaybackAfterRebufferMs", "0")
        x2.j.a(50000, 300, "minBufferMs", "bufferForPlaybackMs")
        x2.j.a(50000, 300, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
        x2.j.a(Int.MAX_VALUE, 50000, "maxBufferMs", "minBufferMs")
    }

    /**
     * Loading continues only while the wrapped control agrees and parameters.b stays below the
     * target buffer in microseconds. For example, a target of 20 seconds gives a limit of
     * 20,000,000.
     */
    override fun shouldContinueLoading(parameters: N_2): Boolean {
        return loadControl.shouldContinueLoading(parameters)
                && parameters.b < abr.targetBuffer.seconds.toLong(DurationUnit.MICROSECONDS)
   }
}
