// Stand-in for the Jetpack Compose runtime's remember: with no composition to store it in, it returns the value it computes.
package androidx.compose.runtime

inline fun <T> remember(calculation: () -> T): T = calculation()
