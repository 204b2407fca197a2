// Stand-in for Compose UI's stringResource: the string resource read from the composer's context.
package app.resources

import app.composer.Composer

object Strings {
    fun resolve(composer: Composer, id: Int): String = composer.context.getString(id)
}
