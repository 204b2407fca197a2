// Stand-in for Jetpack Compose animation's FiniteAnimationSpec: an animation that ends.
package androidx.compose.animation.core

interface FiniteAnimationSpec<T>
