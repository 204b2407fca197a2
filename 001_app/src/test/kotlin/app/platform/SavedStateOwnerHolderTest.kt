/*
 * Verifies that SavedStateOwnerHolder exposes the platform LocalSavedStateRegistryOwner when that
 * class can be loaded. Otherwise it falls back to a StaticLocal whose default factory is a
 * FallbackFactory.
 */
package app.platform

import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import java.net.URLClassLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SavedStateOwnerHolderTest {
    @Test
    fun platformLocalWhenFoundElseStaticFallback() {
        assertSame(LocalSavedStateRegistryOwner, SavedStateOwnerHolder.savedStateOwner)

        // A loader that sees the main classes but not the test's platform getter.
        val main = SavedStateOwnerHolder::class.java.protectionDomain.codeSource.location
        // The standard library location is added so that the freshly loaded holder can still
        // resolve Kotlin classes.
        val stdlib = Unit::class.java.protectionDomain.codeSource.location
        // Parenting to the platform loader instead of the test loader makes the holder load again
        // in isolation, so its static initialisation has to take the fallback path.
        URLClassLoader(arrayOf(main, stdlib), ClassLoader.getPlatformClassLoader()).use { loader ->
            val holder = loader.loadClass("app.platform.SavedStateOwnerHolder")
            val local = holder.getField("savedStateOwner").get(null)
            assertEquals("app.composer.StaticLocal", local.javaClass.name)
            val factory = local.javaClass.getField("defaultFactory").get(local)
            assertEquals("app.widgets.FallbackFactory", factory.javaClass.name)
        }
    }
}
