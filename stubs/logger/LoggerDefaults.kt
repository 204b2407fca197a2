// Stand-in for the monitoring SDK's logger defaults (reached under a renamed package): the internal logger
// used where no SDK instance gives one.
package logger

import app.access.ConfigDefaults

object LoggerDefaults {
    @JvmField val fallback: ConfigDefaults = object : ConfigDefaults {}
}
