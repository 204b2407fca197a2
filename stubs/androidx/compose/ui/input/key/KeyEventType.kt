// Stand-in for Jetpack Compose UI's KeyEventType.
package androidx.compose.ui.input.key

enum class KeyEventType { Unknown, KeyUp, KeyDown }
