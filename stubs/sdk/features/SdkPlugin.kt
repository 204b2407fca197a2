// Stand-in for the monitoring SDK's plugin interface that sdk.features.Util implements.
package sdk.features

import android.content.Context

interface SdkPlugin {
    fun initialize(context: Context)
}
