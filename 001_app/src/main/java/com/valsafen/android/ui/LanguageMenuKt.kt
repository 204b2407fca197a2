package com.valsafen.android.ui

import app.composer.Composer
import app.widgets.Labels

/** The language menus: each shows one text per choice, named by its label, else its language. */
object LanguageMenuKt {
    /** The audio tracks, then the subtitle tracks. */
    fun LanguageMenu(scope: MenuScope, composer: Composer, changed: Int) {
        AudioTrackMenu(scope, composer, changed)
        SubtitleMenu(scope, composer, changed)
    }

    fun AudioTrackMenu(scope: MenuScope, composer: Composer, changed: Int) {
        // A track with neither label nor language shows an empty text; an empty but non-null label
        // still takes precedence over the language.
        for (track in scope.player.audioTracks) Labels.label(track.label ?: track.language.orEmpty(), composer = composer)
    }

    fun SubtitleMenu(scope: MenuScope, composer: Composer, changed: Int) {
        for (track in scope.player.subtitleTracks) Labels.label(track.label ?: track.language.orEmpty(), composer = composer)
    }
}
