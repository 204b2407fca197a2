// Stand-in for the monitoring SDK's activity tracker interface (reached under a renamed package).
package tracking

import android.app.Activity
import common.NoOpCallback

interface Tracker {
    fun start(activity: Activity, callback: NoOpCallback)
}
