// Stand-in for Okio's ByteString, reached under a renamed package: an immutable byte string.
package bytes

import com.google.common.primitives.Bytes
import java.nio.charset.Charset

class ImmutableBytes(private val data: ByteArray) {
    // The UTF-8 text of data, once known.
    @JvmField
    var cachedText: String? = null

    fun size(): Int = data.size

    fun byteAt(pos: Int): Byte = data[pos]

    fun decodeUtf8(): String = cachedText ?: String(data, Charsets.UTF_8).also { cachedText = it }

    fun decode(charset: Charset): String = String(data, charset)

    /**
     * This always copies, even the whole range, where Okio's substring returns the same
     * ByteString.
     */
    fun slice(begin: Int, end: Int): ImmutableBytes = ImmutableBytes(data.copyOfRange(begin, end))

    companion object {
        @JvmField
        val EMPTY = ImmutableBytes(ByteArray(0))

        /** The first index where other occurs in bytes, or -1. */
        @JvmStatic
        fun indexOf(bytes: ImmutableBytes, other: ImmutableBytes): Int = Bytes.indexOf(bytes.data, other.data)

        /** slice with defaults: bit 1 of mask leaves begin at 0, bit 2 leaves end at the size. */
        @JvmStatic
        fun sliceWithDefaults(bytes: ImmutableBytes, begin: Int, end: Int, mask: Int): ImmutableBytes =
            bytes.slice(if (mask and 1 != 0) 0 else begin, if (mask and 2 != 0) bytes.size() else end)
    }
}
