// Stand-in for Glide's Option.CacheKeyUpdater (obfuscated N5.k).
package N5

import java.security.MessageDigest

interface k {
    fun d(data: ByteArray?, value: Any?, digest: MessageDigest?)
}
