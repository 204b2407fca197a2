// Stand-in for the monitoring SDK's feature check, reached under a renamed package.
package features

interface FeatureChecker {
    fun isEnabled(feature: Feature): Boolean
}
