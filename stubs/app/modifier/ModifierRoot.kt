// Stand-in for Compose UI's Modifier companion, the empty modifier that chains start from.
package app.modifier

import androidx.compose.ui.Modifier

object ModifierRoot {
    val instance: Modifier = Modifier
}
