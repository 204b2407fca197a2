package com.valsafen.android.api.abr

/**
 * The player's adaptive bitrate settings.
 */
interface Abr {
    /** The buffer, in seconds, that the player loads ahead. */
    val targetBuffer: Int
}
