package analytics

import android.view.View
import com.mux.stats.sdk.core.model.CustomerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.muxstats.theoplayer.MuxBaseSDKTheoPlayer
import java.lang.ref.WeakReference

/** The Mux Data session of the background player: its environment key, stats instance, session data and view. */
class MuxDataManager(val envKey: String) {
    var muxStats: MuxBaseSDKTheoPlayer? = null
    var videoData: CustomerVideoData? = null
    var customerData: CustomerData? = null
    /**
     * A weak reference does not keep the view alive; get() returns null once the view has been
     * collected.
     */
    var playerViewRef: WeakReference<View>? = null
}
