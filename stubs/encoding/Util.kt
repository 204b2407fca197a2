// Stand-in for Media3's cue encoder (reached under a renamed name): the duration, then each cue's text.
package encoding

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object Util {
    @JvmStatic
    fun encode(items: List<*>, durationUs: Long): ByteArray {
        val bytes = ByteArrayOutputStream()
        // Not Media3's Parcel of cue Bundles; writeUTF also throws on text over 65535 encoded
        // bytes.
        DataOutputStream(bytes).use { out ->
            out.writeLong(durationUs)
            out.writeInt(items.size)
            items.forEach { out.writeUTF(it.toString()) }
        }
        return bytes.toByteArray()
    }
}
