package com.valsafen.android.internal.player

internal object TimeUpdateConfig {
    /** Milliseconds between time updates while playing. */
    private const val TIME_UPDATE_INTERVAL_MS = 250L

    /**
     * Fixed, giving four updates per second of playback.
     */
    fun getTimeUpdateInterval(): Long = TIME_UPDATE_INTERVAL_MS
}
