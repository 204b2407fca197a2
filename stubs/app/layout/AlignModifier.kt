// Stand-in for Compose foundation's align modifier of a Row child (centred vertically): kept as a Modifier
// element; it lays out nothing.
package app.layout

import androidx.compose.ui.Modifier

class AlignModifier : Modifier(listOf("centerVertically"))
