// Stand-in for Jetpack Compose UI's semantics modifier: keeps the properties the block sets.
package androidx.compose.ui.semantics

import androidx.compose.ui.Modifier

fun Modifier.semantics(properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    then(Modifier(listOf(SemanticsPropertyReceiver().apply(properties))))
