// Stand-in for Jetpack Compose UI's Modifier: keeps the elements put on it, in order; it lays out and draws nothing.
package androidx.compose.ui

open class Modifier internal constructor(val elements: List<Any>) {
    infix fun then(other: Modifier): Modifier = Modifier(elements + other.elements)

    companion object : Modifier(emptyList())
}
