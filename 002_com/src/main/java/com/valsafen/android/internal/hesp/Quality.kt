package com.valsafen.android.internal.hesp

import android.net.Uri
import kotlin.time.Duration

/**
 * One quality of a HESP stream. Its chunk addresses come from templates where "$Time$" is the
 * initialization position in milliseconds and "$Number$" the continuation number.
 */
internal data class Quality(
    val id: String,
    val codecs: String,
    val bandwidth: Int,
    val initializationTemplate: String,
    val continuationTemplate: String,
    val averageBandwidth: Double? = null,
    val frameRate: FrameRate = FrameRate(0, 1),
    val resolution: Resolution = Resolution(0, 0),
    val sampleRate: Int = 0,
) {
    /**
     * Replaces every occurrence. Example: 2.5 s gives "2500"; sub-millisecond parts are dropped.
     */
    fun initializationUrl(position: Duration): Uri =
        Uri.parse(initializationTemplate.replace("\$Time\$", position.inWholeMilliseconds.toString()))

    /**
     * A template without "$Number$" is parsed unchanged.
     */
    fun continuationUrl(number: Long): Uri = Uri.parse(continuationTemplate.replace("\$Number\$", number.toString()))

    data class FrameRate(val value: Long, val scale: Int)

    data class Resolution(val width: Int, val height: Int)
}
