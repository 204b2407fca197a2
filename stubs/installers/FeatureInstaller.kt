// Stand-in for the monitoring SDK's feature installer, reached under a renamed package.
package installers

import android.content.Context
import core.Sdk

interface FeatureInstaller {
    fun initializeFeature(sdkCore: Sdk, context: Context)
}
