// Stand-in for Media3's DeviceInfo: playback type, minimum and maximum volume, with their Bundle keys.
package androidx.media3.common

class DeviceInfo(@JvmField val playbackType: Int, @JvmField val minVolume: Int, @JvmField val maxVolume: Int) {
    companion object {
        const val FIELD_PLAYBACK_TYPE = "0"
        const val FIELD_MIN_VOLUME = "1"
        const val FIELD_MAX_VOLUME = "2"
    }
}
