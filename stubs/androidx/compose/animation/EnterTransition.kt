// Stand-in for Jetpack Compose animation's EnterTransition: keeps the fade-in spec it was made with, none for None.
package androidx.compose.animation

import androidx.compose.animation.core.FiniteAnimationSpec

class EnterTransition(val fade: FiniteAnimationSpec<Float>?) {
    companion object {
        val None = EnterTransition(null)
    }
}
