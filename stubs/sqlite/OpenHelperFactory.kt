// Stand-in for androidx.sqlite's open helper factory (reached under a renamed package).
package sqlite

import configuration.OpenHelperConfig

interface OpenHelperFactory {
    fun invoke(configuration: OpenHelperConfig): OpenHelper
}
