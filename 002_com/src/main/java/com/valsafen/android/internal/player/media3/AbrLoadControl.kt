package com.valsafen.android.internal.player.media3

import com.valsafen.android.api.abr.Abr

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.upstream.DefaultAllocator

import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/**
 * This class delegates most control flow to a wrapped [DefaultLoadControl] loadControl and additionally
 * stops loading once the buffered duration reaches the target buffer.
 *
 * The target buffer can be configured via the [Abr] interface. For further configuration info,
 * see the [DefaultLoadControl] documentation.
 */
internal class AbrLoadControl private constructor(
    private val abr: Abr
    , private val loadControl: DefaultLoadControl
) : LoadControl by loadControl {

    /**
     * maxBufferMs is Int.MAX_VALUE, so the target buffer check below is what stops loading.
     */
    constructor(abr: Abr): this(abr, DefaultLoadControl(
        /* allocator */ DefaultAllocator(),
        /* maxBufferMs */ Int.MAX_VALUE,
        /* bufferForPlaybackMs */ 300,
        /* bufferForPlaybackAfterRebufferMs */ 300
    )) {
        DefaultLoadControl.assertGreaterOrEqual(300, 0, "bufferForPlaybackMs", "0")
        DefaultLoadControl.assertGreaterOrEqual(300, 0, "bufferForPlaybackAfterRebufferMs", "0")
        DefaultLoadControl.assertGreaterOrEqual(50000, 300, "minBufferMs", "bufferForPlaybackMs")
        DefaultLoadControl.assertGreaterOrEqual(50000, 300, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
        DefaultLoadControl.assertGreaterOrEqual(Int.MAX_VALUE, 50000, "maxBufferMs", "minBufferMs")
    }

    /**
     * Loading continues only while the wrapped control agrees and parameters.bufferedDurationUs stays below the
     * target buffer in microseconds. For example, a target of 20 seconds gives a limit of
     * 20,000,000.
     */
    override fun shouldContinueLoading(parameters: LoadControl.Parameters): Boolean {
        return loadControl.shouldContinueLoading(parameters)
                && parameters.bufferedDurationUs < abr.targetBuffer.seconds.toLong(DurationUnit.MICROSECONDS)
   }
}
