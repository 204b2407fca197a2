// Stand-in for the Jetpack Compose runtime's MutableState: one value that can be read and set.
package androidx.compose.runtime

interface MutableState<T> : State<T> {
    override var value: T
}
