/*
 * A video quality whose fields update overwrites in place. uid and averageBandwidth are fixed at
 * construction and stay unchanged, and the label argument is stored as name.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality

class VideoQualityImpl(
    override var id: String,
    val uid: Int,
    label: String?,
    var bandwidth: Long,
    var codecs: String?,
    var width: Int,
    var height: Int,
    var frameRate: Double,
    val averageBandwidth: Double,
) : VideoQuality {
    override var name: String? = label

    fun update(id: String, label: String?, bandwidth: Long, codecs: String?, width: Int, height: Int, frameRate: Double) {
        this.id = id
        this.name = label
        this.bandwidth = bandwidth
        this.codecs = codecs
        this.width = width
        this.height = height
        this.frameRate = frameRate
    }
}
