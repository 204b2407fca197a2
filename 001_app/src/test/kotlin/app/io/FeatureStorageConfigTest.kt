/*
 * Checks that FeatureStorageConfig keeps whatever handler it is given (payload, format or null)
 * unchanged as extra, next to the feature name. It also checks that ConfigDefaults shares
 * AppConfig's instance and that ReadErrorMessage returns its fixed text.
 */
package app.io

import app.access.AppConfig
import app.access.ConfigDefaults
import app.format.FormatHandler
import app.handlers.PayloadHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import java.io.File

class FeatureStorageConfigTest {
    /**
     * An anonymous ConfigDefaults with no overrides, passed as the logger argument of every config
     * built below.
     */
    private val logger = object : ConfigDefaults {}

    @Test
    fun keepsWhicheverHandlerItGot() {
        assertSame(AppConfig.instance, ConfigDefaults.config)
        assertNotNull(AppConfig.options)
        val payload = object : PayloadHandler {}
        val format = object : FormatHandler {}
        val withPayload = FeatureStorageConfig(null, "logs", File("data"), logger, payload)
        assertSame(payload, withPayload.extra)
        assertEquals("logs", withPayload.featureName)
        val withFormat = FeatureStorageConfig(null, null, null, logger, format)
        assertSame(format, withFormat.extra)
        assertNull(withFormat.featureName)
        // With a null handler, extra stays null even though a feature name is set.
        assertNull(FeatureStorageConfig(null, "rum", null, logger, null as PayloadHandler?).extra)
    }

    @Test
    fun readErrorMessageReturnsItsMessage() {
        assertEquals("Read error - blocks are in an unexpected order", ReadErrorMessage())
    }
}
