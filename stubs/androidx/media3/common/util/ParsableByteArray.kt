// Stand-in for Media3's ParsableByteArray: bytes read from a position.
package androidx.media3.common.util

class ParsableByteArray(@JvmField val data: ByteArray) {
    @JvmField var position = 0

    fun bytesLeft(): Int = data.size - position

    fun readBytes(buffer: ByteArray, offset: Int, length: Int) {
        System.arraycopy(data, position, buffer, offset, length)
        position += length
    }
}
