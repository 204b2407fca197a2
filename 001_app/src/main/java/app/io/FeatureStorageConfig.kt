/*
 * Bundles the settings a storage feature is built with: an optional feature context, a feature
 * name, a storage directory, a logger and one extra handler. Both constructors fill the same
 * fields. They differ only in whether the name may be null and in the type of the extra.
 */
package app.io

import app.access.ConfigDefaults
import app.feature.FeatureContext
import app.format.FormatHandler
import app.handlers.PayloadHandler

import java.io.File

class FeatureStorageConfig {
    val datadogContext: FeatureContext?
    val featureName: String?
    val storageDir: File?
    val internalLogger: ConfigDefaults
    /**
     * Typed Any? because it holds either a PayloadHandler or a FormatHandler, depending on the
     * constructor used, so readers must check its type before using it.
     */
    val extra: Any?

    constructor(
        datadogContext: FeatureContext?,
        featureName: String,
        storageDir: File?,
        internalLogger: ConfigDefaults,
        extra: PayloadHandler?,
    ) {
        this.datadogContext = datadogContext
        this.featureName = featureName
        this.storageDir = storageDir
        this.internalLogger = internalLogger
        this.extra = extra
    }

    constructor(
        datadogContext: FeatureContext?,
        featureName: String?,
        storageDir: File?,
        internalLogger: ConfigDefaults,
        extra: FormatHandler?,
    ) {
        this.datadogContext = datadogContext
        this.featureName = featureName
        this.storageDir = storageDir
        this.internalLogger = internalLogger
        this.extra = extra
    }

    companion object {
        @JvmField
        val EMPTY_BYTES: ByteArray = ByteArray(0)
    }
}
