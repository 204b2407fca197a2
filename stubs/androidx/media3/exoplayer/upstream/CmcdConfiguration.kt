// Stand-in for Media3's CmcdConfiguration: only its RequestConfig type.
package androidx.media3.exoplayer.upstream

import com.google.common.collect.ImmutableListMultimap

class CmcdConfiguration {
    // Stand-in for Media3's CmcdConfiguration.RequestConfig.
    interface RequestConfig {
        fun isKeyAllowed(key: String): Boolean

        fun getRequestedMaximumThroughputKbps(throughputKbps: Int): Int

        fun getCustomData(): ImmutableListMultimap<String, String>
    }
}
