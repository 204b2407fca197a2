package com.valsafen.android.api.player.track.texttrack

/**
 * Declared in the order a track goes through, so states compare by progress.
 */
enum class TextTrackReadyState {
    NONE,
    LOADED,
    /**
     * ERROR comes last, so it compares above LOADED.
     */
    ERROR,
}
