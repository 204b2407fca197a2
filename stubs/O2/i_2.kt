// Stand-in for Media3's CmcdConfiguration.RequestConfig (obfuscated O2.i_2).
package O2

import com.google.common.collect.ImmutableListMultimap

interface i_2 {
    fun isKeyAllowed(key: String): Boolean

    fun getRequestedMaximumThroughputKbps(throughputKbps: Int): Int

    fun getCustomData(): ImmutableListMultimap<String, String>
}
