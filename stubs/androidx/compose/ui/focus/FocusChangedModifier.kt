// Stand-in for Jetpack Compose UI's onFocusChanged modifier: keeps the callback; with no focus system it is never called.
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier

fun Modifier.onFocusChanged(onFocusChanged: (FocusState) -> Unit): Modifier =
    then(Modifier(listOf(onFocusChanged)))
