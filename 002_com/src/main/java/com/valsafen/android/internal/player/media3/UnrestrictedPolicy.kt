/*
 * A CMCD request configuration that allows every key and adds no custom data. It returns a fixed
 * requested maximum throughput whatever throughput is passed in.
 */
package com.valsafen.android.internal.player.media3

import androidx.media3.exoplayer.upstream.CmcdConfiguration
import com.google.common.collect.ImmutableListMultimap

internal class UnrestrictedPolicy : CmcdConfiguration.RequestConfig {
    override fun isKeyAllowed(key: String) = true
    override fun getRequestedMaximumThroughputKbps(throughputKbps: Int) = -2147483647
    override fun getCustomData(): ImmutableListMultimap<String, String> = ImmutableListMultimap.of()
}
