// Stand-in for Media3's DeviceInfo under its obfuscated name: playback type (a), minimum (b) and maximum (c)
// volume, with their Bundle keys d, e and f.
package androidx.media3.common

class Y_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int) {
    companion object {
        const val d = "0"
        const val e = "1"
        const val f = "2"
    }
}
