// Stand-in for the monitoring SDK's configuration factory, reached under a renamed package.
package config

import settings.Configuration

interface ConfigFactory {
    fun createConfig(): Configuration
}
