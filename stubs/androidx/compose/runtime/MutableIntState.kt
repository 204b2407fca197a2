// Stand-in for the Jetpack Compose runtime's MutableIntState: one Int that can be read and set.
package androidx.compose.runtime

interface MutableIntState {
    var intValue: Int
}
