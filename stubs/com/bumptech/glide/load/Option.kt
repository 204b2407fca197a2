// Stand-in for Glide's Option, for its CacheKeyUpdater.
package com.bumptech.glide.load

import java.security.MessageDigest

class Option {
    interface CacheKeyUpdater {
        fun update(data: ByteArray?, value: Any?, digest: MessageDigest?)
    }
}
