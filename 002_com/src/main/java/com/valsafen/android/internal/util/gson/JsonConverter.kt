/*
 * Shares one Gson instance to turn objects into JSON text and to parse JSON back into a given
 * class.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.Gson

internal object JsonConverter {
    private val gson = Gson()

    fun toJson(value: Any): String = gson.toJson(value)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
