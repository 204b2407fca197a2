@file:JvmName("AndroidCompositionLocals_androidKt")

package androidx.compose.ui.platform

import app.composer.ProvidableLocal
import app.composer.StaticLocal

// The platform getter that SavedStateOwnerHolder looks up, present only on the test class path.
val LocalSavedStateRegistryOwner: ProvidableLocal = StaticLocal { "platform owner" }
