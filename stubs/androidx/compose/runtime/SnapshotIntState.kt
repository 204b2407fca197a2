// Stand-in for the Jetpack Compose runtime's mutableIntStateOf: a plain holder, with no snapshot system behind it.
package androidx.compose.runtime

fun mutableIntStateOf(value: Int): MutableIntState =
    object : MutableIntState {
        override var intValue: Int = value
    }
