// Stand-in for Jetpack Compose UI's FocusRequester: moves no focus; it counts the requests made to it.
package androidx.compose.ui.focus

class FocusRequester {
    var focusRequests = 0
        private set

    fun requestFocus() {
        focusRequests++
    }

    companion object {
        val Default = FocusRequester()
        val Cancel = FocusRequester()
    }
}
