package com.valsafen.android.api.source

import com.valsafen.android.api.player.track.texttrack.TextTrackType

/**
 * A side-loaded text track.
 */
data class TextTrackDescription(
    val src: String,
    val srclang: String? = null,
    val label: String? = null,
    val format: TextTrackType? = null,
)
