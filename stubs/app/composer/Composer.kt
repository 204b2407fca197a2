// Stand-in for the Compose runtime's Composer: composables run as plain calls on it, and what they show is
// recorded in [shown], in order (texts as strings, icons and spacers as their records).
package app.composer

import android.content.Context

interface Composer {
    /** The context that resources and densities are read from. */
    val context: Context

    val shown: MutableList<Any>
}
