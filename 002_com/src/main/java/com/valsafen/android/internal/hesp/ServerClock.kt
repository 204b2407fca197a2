package com.valsafen.android.internal.hesp

import kotlin.time.Duration

/**
 * The offset of the server's clock from the device's.
 */
internal class ServerClock(private val serverOffset: Duration = Duration.ZERO) {
    /**
     * Zero unless an offset was given; the value never changes afterwards.
     */
    fun getServerOffset(): Duration = serverOffset
}
