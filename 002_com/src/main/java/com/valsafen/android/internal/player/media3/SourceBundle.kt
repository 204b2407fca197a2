/*
 * Carries a typed source and its text track descriptions through an Android Bundle, storing each
 * one as a JSON string.
 */
package com.valsafen.android.internal.player.media3

import android.os.Bundle

import com.valsafen.android.api.source.TextTrackDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.util.gson.JsonConverter

import java.util.ArrayList

internal class SourceBundle(
    val typedSource: TypedSource,
    val textTracks: List<TextTrackDescription>
) {
    fun toBundle() = Bundle().apply {
        putString("typedSource", JsonConverter.toJson(typedSource))
        putStringArrayList("textTracks", textTracks.map { JsonConverter.toJson(it) }.let { ArrayList(it) })
    }

    companion object {
        /**
         * Reverses toBundle using the same keys. A missing key fails checkNotNull with
         * IllegalStateException instead of producing a partial SourceBundle.
         */
        fun fromBundle(bundle: Bundle) = SourceBundle(
            JsonConverter.fromJson(checkNotNull(bundle.getString("typedSource")), TypedSource::class.java),
            checkNotNull(bundle.getStringArrayList("textTracks")).map { JsonConverter.fromJson(it, TextTrackDescription::class.java) }
        )
    }
}
