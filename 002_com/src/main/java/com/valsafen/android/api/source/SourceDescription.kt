package com.valsafen.android.api.source

/**
 * The description of the media a player plays.
 */
class SourceDescription(val sources: List<TypedSource> = emptyList())
