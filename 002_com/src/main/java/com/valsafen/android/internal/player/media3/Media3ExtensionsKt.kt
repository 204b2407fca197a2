/*
 * Kotlin extensions that bridge media3 types and the SDK's own enums. They provide type-based
 * lookups over any Iterable, mime-type mapping for source and text track types, and list views
 * over Metadata and TrackGroup.
 */
package com.valsafen.android.internal.player.media3

import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride

import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.source.SourceType

/**
 * Scans in iteration order and returns the first element that is an R.
 */
internal inline fun <reified R> Iterable<*>.findIsInstance(): R {
    for (element in this) if (element is R) return element
    return null as R
}

/**
 * Returns the position of the first element that is an R, or null when none is. For example, ["a",
 * 1, 2] with R = Int gives 1.
 */
internal inline fun <reified R: Any> Iterable<*>.indexIsInstance(): Int? {
    for ((idx, element) in this.withIndex()) if (element is R) return idx
    return null
}

internal fun SourceType.getAsExoMimeType(): String {
    return when (this) {
        SourceType.HLS, SourceType.HLSX -> MimeTypes.APPLICATION_M3U8
        SourceType.DASH -> MimeTypes.APPLICATION_MPD
        else -> this.getMimeType()
    }
}

/**
 * The view reads each entry from the Metadata on every get rather than copying it. Its size is
 * read once, when the view is created.
 */
internal val Metadata.entries: List<Metadata.Entry>
    get() = object : AbstractList<Metadata.Entry>() {
        override val size: Int = length()
        override fun get(index: Int): Metadata.Entry = this@entries.get(index)
    }
internal val TrackSelectionOverride.firstFormat: Format? get() = trackIndices.firstOrNull()?.let { mediaTrackGroup.getFormat(it) }
internal val TrackGroup.formats: List<Format>
    get() = object : AbstractList<Format>() {
        override val size: Int = length
        override fun get(index: Int): Format = getFormat(index)
    }

internal fun TextTrackType.getAsExoMimeType(): String? {
    return when (this) {
        TextTrackType.SRT -> MimeTypes.APPLICATION_SUBRIP
        TextTrackType.WEBVTT -> MimeTypes.TEXT_VTT
        TextTrackType.TTML -> MimeTypes.APPLICATION_TTML
        else -> null
    }
}
