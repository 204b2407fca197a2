package com.valsafen.android.internal.player.media3

import r9.E_2
import r9.N_2

/**
 * Allows every key and returns fixed throughput and custom-data values.
 */
internal class UnrestrictedPolicy : O2.i_2 {
    override fun isKeyAllowed(key: String) = true
    override fun getRequestedMaximumThroughputKbps(throughputKbps: Int) = -2147483647
    override fun getCustomData(): N_2<String, String> = E_2.f
}
