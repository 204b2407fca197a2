// Stand-in for Jetpack Compose UI's onKeyEvent modifier: keeps the handler; with no input system it is never called.
package androidx.compose.ui.input.key

import androidx.compose.ui.Modifier

fun Modifier.onKeyEvent(onKeyEvent: (KeyEvent) -> Boolean): Modifier =
    then(Modifier(listOf(onKeyEvent)))
