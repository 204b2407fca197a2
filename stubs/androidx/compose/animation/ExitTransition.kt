// Stand-in for Jetpack Compose animation's ExitTransition: keeps the fade-out spec it was made with, none for None.
package androidx.compose.animation

import androidx.compose.animation.core.FiniteAnimationSpec

class ExitTransition(val fade: FiniteAnimationSpec<Float>?) {
    companion object {
        val None = ExitTransition(null)
    }
}
