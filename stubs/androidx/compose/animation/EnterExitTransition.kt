// Stand-in for Jetpack Compose animation's fadeIn and fadeOut.
package androidx.compose.animation

import androidx.compose.animation.core.FiniteAnimationSpec

fun fadeIn(animationSpec: FiniteAnimationSpec<Float>): EnterTransition = EnterTransition(animationSpec)

fun fadeOut(animationSpec: FiniteAnimationSpec<Float>): ExitTransition = ExitTransition(animationSpec)
