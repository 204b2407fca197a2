// Stand-in for the Jetpack Compose runtime's State: one value that can be read.
package androidx.compose.runtime

interface State<out T> {
    val value: T
}
