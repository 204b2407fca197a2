// Stand-in for Jetpack Compose animation's TweenSpec and tween: animates nothing; it keeps its duration.
package androidx.compose.animation.core

class TweenSpec<T>(val durationMillis: Int) : FiniteAnimationSpec<T>

fun <T> tween(durationMillis: Int): TweenSpec<T> = TweenSpec(durationMillis)
