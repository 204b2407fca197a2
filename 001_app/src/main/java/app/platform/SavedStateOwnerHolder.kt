/*
 * Resolves the composition local for the saved-state registry owner once, when the object is first
 * used. It reads the platform Compose getter by reflection and falls back to a static local built
 * from FallbackFactory(1) whenever that lookup gives null.
 */
package app.platform

import app.base.SkipMarker

import app.state.LoaderAnchor

import app.widgets.FallbackFactory

import app.composer.ProvidableLocal
import app.composer.StaticLocal

object SavedStateOwnerHolder {
    @JvmField
    val savedStateOwner: ProvidableLocal = resolveSavedStateOwner()

    private fun resolveSavedStateOwner(): ProvidableLocal {
        return loadSavedStateOwner()
            ?: StaticLocal(FallbackFactory(1))
    }

    // Looks the local up by reflection; a marked getter or any failure yields null.
    private fun loadSavedStateOwner(): ProvidableLocal? {
        return runCatching {
            val method = LoaderAnchor::class.java.classLoader?.loadClass(
                "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt",
            )?.getMethod("getLocalSavedStateRegistryOwner")

            if (method?.annotations?.any { it is SkipMarker } == true) {
                null
            } else {
                // The getter is a static top-level function, so it is invoked with a null
                // receiver. A result of any other type becomes null, which brings in the fallback.
                method?.invoke(null) as? ProvidableLocal
            }
        }.getOrNull()
    }
}
