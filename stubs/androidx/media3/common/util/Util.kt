// Stand-in for Media3's Util: parseXsDateTime parses an xs:dateTime to epoch milliseconds.
package androidx.media3.common.util

import java.time.LocalDateTime
import java.time.ZoneOffset

object Util {
    private val XS_DATE_TIME =
        Regex("(\\d{4})-(\\d\\d)-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)(\\.\\d+)?(?:([Zz])|([+-])(\\d\\d):?(\\d\\d))?")

    /** A time without a zone is UTC, as is Z; the fraction counts to the millisecond. Other text throws. */
    @JvmStatic
    fun parseXsDateTime(value: String?): Long {
        // Throws IllegalArgumentException where Media3 throws ParserException.
        val g = XS_DATE_TIME.matchEntire(value ?: "")?.groupValues
            ?: throw IllegalArgumentException("Invalid date/time format: $value")
        val time = LocalDateTime.of(g[1].toInt(), g[2].toInt(), g[3].toInt(), g[4].toInt(), g[5].toInt(), g[6].toInt())
        var millis = time.toEpochSecond(ZoneOffset.UTC) * 1000
        if (g[7].isNotEmpty()) millis += g[7].substring(1).padEnd(3, '0').take(3).toLong()
        if (g[9].isNotEmpty()) {
            val offsetMinutes = g[10].toLong() * 60 + g[11].toLong()
            millis -= (if (g[9] == "-") -offsetMinutes else offsetMinutes) * 60_000
        }
        return millis
    }
}
