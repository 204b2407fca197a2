package com.valsafen.android.internal.player.media3

/**
 * Carried as a HESP request's custom data: whether it asks for an initialization (2) or a
 * continuation (1) chunk, of which track type.
 */
internal data class HespRequestParams(
    val dataType: Int,
    val trackType: Int,
    val isContinuation: Boolean = false,
)
