// Stand-in for Media3's DecoderInputBuffer (obfuscated w2.e_2): a sample's time (g), flags and data.
package w2

class e_2 {
    @JvmField var g: Long = 0
    @JvmField var flags: Int = 0
    @JvmField var data: ByteArray? = null
}
