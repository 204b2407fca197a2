/*
 * The streams of a HESP presentation. Each video stream lists its qualities and optional captions.
 * Each audio stream lists its qualities, with an optional label, language and channel count.
 */
package com.valsafen.android.internal.hesp

/**
 * A HESP presentation: its video and audio streams.
 */
internal data class Presentation(val video: List<VideoStream>, val audio: List<AudioStream>) {
    data class VideoStream(val qualities: List<Quality>, val captions: List<Caption>? = null)

    data class AudioStream(
        val qualities: List<Quality>,
        val label: String? = null,
        val language: String? = null,
        val channels: Double? = null,
    )

    data class Caption(val language: String?, val label: String?)
}
