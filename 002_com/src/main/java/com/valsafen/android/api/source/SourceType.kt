/*
 * Source types and their MIME types; HLS and HLSX share the same one.
 */
package com.valsafen.android.api.source

enum class SourceType(private val mimeType: String) {
    DASH("application/dash+xml"),
    HLS("application/x-mpegurl"),
    HLSX("application/x-mpegurl"),
    MP4("video/mp4");

    fun getMimeType(): String = mimeType
}
