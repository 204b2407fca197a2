// Stand-in for Jetpack Compose UI's FocusProperties: keeps the properties set on it.
package androidx.compose.ui.focus

class FocusProperties {
    var canFocus = true
    var left = FocusRequester.Default
    var right = FocusRequester.Default
}
