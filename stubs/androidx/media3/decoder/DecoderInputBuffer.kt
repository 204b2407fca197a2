// Stand-in for Media3's DecoderInputBuffer: a sample's time, flags and data.
package androidx.media3.decoder

class DecoderInputBuffer {
    @JvmField var timeUs: Long = 0
    @JvmField var flags: Int = 0
    @JvmField var data: ByteArray? = null
}
