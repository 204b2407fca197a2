// Stand-in for Compose foundation's Spacer: draws nothing; it records a Spacer with its modifier on the composer.
package app.layout

import androidx.compose.ui.Modifier
import app.composer.Composer

object Spacers {
    class Spacer(val modifier: Modifier) {
        override fun toString() = "Spacer${modifier.elements}"
    }

    fun spacer(composer: Composer, modifier: Modifier) {
        composer.shown += Spacer(modifier)
    }
}
