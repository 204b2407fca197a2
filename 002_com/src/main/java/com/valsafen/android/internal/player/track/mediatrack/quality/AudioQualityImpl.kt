/*
 * An audio quality whose fields update overwrites in place, keeping the same object and uid. The
 * label argument is stored as name.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality

class AudioQualityImpl(
    override var id: String,
    val uid: Int,
    label: String?,
    var bandwidth: Int,
    var codecs: String?,
    var averageBandwidth: Int,
    var peakBandwidth: Int,
) : AudioQuality {
    override var name: String? = label

    fun update(id: String, label: String?, bandwidth: Int, codecs: String?, averageBandwidth: Int, peakBandwidth: Int) {
        this.id = id
        this.name = label
        this.bandwidth = bandwidth
        this.codecs = codecs
        this.averageBandwidth = averageBandwidth
        this.peakBandwidth = peakBandwidth
    }
}
