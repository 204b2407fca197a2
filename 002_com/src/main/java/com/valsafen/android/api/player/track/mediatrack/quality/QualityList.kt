/*
 * A read-only list over the given qualities; length() returns the same value as size.
 */
package com.valsafen.android.api.player.track.mediatrack.quality

class QualityList<Q : Quality>(private val qualities: List<Q>) : AbstractList<Q>() {
    override val size: Int get() = qualities.size

    override fun get(index: Int): Q = qualities[index]

    fun length(): Int = size
}
