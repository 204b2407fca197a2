// Stand-in for the Jetpack Compose runtime-saveable SaveableStateRegistry: tells whether a value can be saved.
package androidx.compose.runtime.saveable

fun interface SaveableStateRegistry {
    fun canBeSaved(value: Any?): Boolean
}
