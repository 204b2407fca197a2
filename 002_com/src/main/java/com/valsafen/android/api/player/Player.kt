package com.valsafen.android.api.player

/**
 * The SDK's player.
 */
interface Player {
    /** Starts or resumes playback. */
    fun play()
}
