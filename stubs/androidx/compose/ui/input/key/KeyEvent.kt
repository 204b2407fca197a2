// Stand-in for Jetpack Compose UI's KeyEvent: wraps an android.view.KeyEvent, as on Android.
package androidx.compose.ui.input.key

class KeyEvent(val nativeKeyEvent: android.view.KeyEvent)

val KeyEvent.type: KeyEventType
    get() = when (nativeKeyEvent.action) {
        android.view.KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
        android.view.KeyEvent.ACTION_UP -> KeyEventType.KeyUp
        else -> KeyEventType.Unknown
    }
