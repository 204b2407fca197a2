// Stand-in for Media3's telephony callback that tells 4G from 5G NSA (reached under a renamed package): on a
// display info update it gives its observer 10 (5G NSA) when the network is overridden to NR, else 5 (4G).
package util

import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo

class TelephonyListener(private val observer: NetworkTypeObserver) :
    TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
    override fun onDisplayInfoChanged(info: TelephonyDisplayInfo) {
        val type = info.overrideNetworkType
        val nr = type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ||
            type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
        observer.updateNetworkType(if (nr) 10 else 5)
    }
}
