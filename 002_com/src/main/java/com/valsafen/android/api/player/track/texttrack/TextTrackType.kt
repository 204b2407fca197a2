/*
 * The text track formats a TextTrackDescription can name as its format.
 */
package com.valsafen.android.api.player.track.texttrack

enum class TextTrackType {
    NONE,
    SRT,
    TTML,
    WEBVTT,
    ID3,
    EMSG,
    DATERANGE,
    TIMECODE,
}
