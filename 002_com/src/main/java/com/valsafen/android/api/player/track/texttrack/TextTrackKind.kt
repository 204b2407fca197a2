/*
 * Text track kinds with their string forms; METADATA is the only one.
 */
package com.valsafen.android.api.player.track.texttrack

enum class TextTrackKind(val type: String) {
    METADATA("metadata"),
}
