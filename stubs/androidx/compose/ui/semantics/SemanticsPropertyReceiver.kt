// Stand-in for Jetpack Compose UI's SemanticsPropertyReceiver: keeps the focused and selected states set on it.
package androidx.compose.ui.semantics

class SemanticsPropertyReceiver {
    var focused = false
    var selected = false
}
