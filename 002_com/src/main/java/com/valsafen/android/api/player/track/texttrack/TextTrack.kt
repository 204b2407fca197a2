package com.valsafen.android.api.player.track.texttrack

/**
 * A text track of the current source, such as subtitles.
 */
interface TextTrack {
    /** The track's label, if it has one. */
    val label: String? get() = null

    /** The track's language, if known. */
    val language: String? get() = null
}
