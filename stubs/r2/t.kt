// Stand-in for Media3's ParsableByteArray (obfuscated r2.t): bytes read from a position.
package r2

class t(@JvmField val data: ByteArray) {
    @JvmField var position = 0

    fun bytesLeft(): Int = data.size - position

    fun readBytes(buffer: ByteArray, offset: Int, length: Int) {
        System.arraycopy(data, position, buffer, offset, length)
        position += length
    }
}
