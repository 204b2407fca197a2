// Stand-in for Jetpack Compose UI's FocusState.
package androidx.compose.ui.focus

interface FocusState {
    val isFocused: Boolean
}
