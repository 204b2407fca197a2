@file:OptIn(ExperimentalStdlibApi::class)

package com.valsafen.android.internal.hls

@Suppress("MagicNumber")
internal const val EXT_X_DATERANGE = "#EXT-X-DATERANGE:"

/**
 * Parses a variable-length list of `KEY=VALUE` pairs separated by commas, where `VALUE` can contain
 * commas when surrounded by double quotes.
 */
@Suppress("MagicNumber")
internal val ATTRIBUTE_REGEX by lazy(LazyThreadSafetyMode.NONE) { createAttributeRegex() }

/**
 * Group 1 is the key (uppercase letters, digits, hyphens), group 2 an unquoted value without
 * commas or quotes, and group 3 the quoted content. Each pair must end at a comma or the end of
 * input.
 */
@Suppress("MagicNumber")
private fun createAttributeRegex() = Regex(pattern = """\s*([A-Z0-9-]+)=(?:([^",]+)|"([^"]*)")\s*(?:,|${'$'})""")

/**
 * Quoted values stay strings. Unquoted 0x values become bytes, and anything else must parse as a
 * Double or this throws.
 */
internal fun parseCustomAttributeValue(rawValue: String, stringValue: String): Any {
    if (rawValue.isEmpty()) {
        return stringValue
    }

    return if (rawValue.startsWith("0x", ignoreCase = true)) {
        val hex = rawValue.removePrefix("0x").removePrefix("0X")
        hex.hexToByteArray()
    } else {
        rawValue.toDouble()
    }
}

internal fun parseHexString(hexString: String): ByteArray {
    val hex = hexString.removePrefix("0x").removePrefix("0X")
    return hex.hexToByteArray()
}
