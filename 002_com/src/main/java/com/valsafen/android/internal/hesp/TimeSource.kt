/*
 * Serializable pair of a time source scheme and its URL.
 */
package com.valsafen.android.internal.hesp

import kotlinx.serialization.Serializable

@Serializable
internal data class TimeSource(val scheme: String, val url: String)
