package com.valsafen.android.api.source

/**
 * A source address and its type.
 */
data class TypedSource(val src: String, val type: SourceType? = null)
