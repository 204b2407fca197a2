// Stand-in for the Jetpack Compose runtime's mutableStateOf: a plain holder, with no snapshot system behind it.
package androidx.compose.runtime

fun <T> mutableStateOf(value: T): MutableState<T> =
    object : MutableState<T> {
        override var value: T = value
    }
