// Stand-in for Media3's NetworkTypeObserver (reached under a renamed package): keeps the network type it was
// last updated with; its executor runs the connectivity work.
package util

import java.util.concurrent.Executor

class NetworkTypeObserver(@JvmField val executor: Executor) {
    @Volatile
    @JvmField
    var networkType = 0

    fun updateNetworkType(networkType: Int) {
        this.networkType = networkType
    }
}
