package com.valsafen.android.internal.player.media3

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * The content player on a Media3 [ExoPlayer]: the time updates and buffered position its coroutines
 * keep current.
 */
internal class Media3ContentPlayer(
    val exoplayer: ExoPlayer,
    private val onTimeUpdate: (currentTimeMs: Long) -> Unit,
) {
    /**
     * Null so the first call always dispatches, even at position 0.
     */
    private var lastTimeUpdateMs: Long? = null

    /** The buffered position, in milliseconds, as last read from the player. */
    var bufferedMs: Long = 0
        private set

    /** Dispatches a time update when the position moved since the last one. */
    fun maybeDispatchTimeUpdate() {
        val currentTimeMs = exoplayer.currentPosition
        if (currentTimeMs != lastTimeUpdateMs) {
            lastTimeUpdateMs = currentTimeMs
            onTimeUpdate(currentTimeMs)
        }
    }

    fun updateBuffered() {
        // Changes only when called, so between calls it can lag the player.
        bufferedMs = exoplayer.bufferedPosition
    }

    /** Holds the listener that is on the player while its log tag is enabled. */
    inner class Media3TagWatcher {
        /**
         * Overrides no callbacks, so it reacts to nothing.
         */
        val listener = object : Player.Listener {}
    }
}
