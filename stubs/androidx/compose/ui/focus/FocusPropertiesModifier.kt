// Stand-in for Jetpack Compose UI's focusProperties modifier: keeps the properties the scope sets.
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier

fun Modifier.focusProperties(scope: FocusProperties.() -> Unit): Modifier =
    then(Modifier(listOf(FocusProperties().apply(scope))))
