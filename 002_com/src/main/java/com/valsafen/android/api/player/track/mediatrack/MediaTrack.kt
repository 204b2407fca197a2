package com.valsafen.android.api.player.track.mediatrack

/**
 * An audio or video track of the current source. Callers name it without a quality type.
 */
interface MediaTrack {
    /** The track's label, if it has one. */
    val label: String? get() = null

    /** The track's language, if known. */
    val language: String? get() = null
}
