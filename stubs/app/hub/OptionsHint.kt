// Stand-in for the app's options hint composable (the prompt that more options are available): draws nothing;
// it records itself on the composer.
package app.hub

import app.composer.Composer

data object OptionsHint {
    operator fun invoke(composer: Composer, changed: Int) {
        composer.shown += this
    }
}
