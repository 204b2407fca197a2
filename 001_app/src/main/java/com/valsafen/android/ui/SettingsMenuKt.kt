package com.valsafen.android.ui

import app.composer.Composer
import app.widgets.Labels

/** The settings menus: each shows one text per choice. */
object SettingsMenuKt {
    /**
     * The menu lists these strings in this order and shows each one unchanged.
     */
    private val playbackRates = listOf("0.25x", "0.5x", "1x", "1.25x", "1.5x", "2x")

    /** The settings that lead to the quality and playback-rate menus. */
    fun SettingsMenu(scope: MenuScope, composer: Composer, changed: Int) {
        Labels.label("Quality", composer = composer)
        Labels.label("Playback speed", composer = composer)
    }

    /** The video qualities, by name, else id. */
    fun QualityMenu(scope: MenuScope, composer: Composer, changed: Int) {
        // A quality with no name is listed by its id instead.
        for (quality in scope.player.videoQualities) Labels.label(quality.name ?: quality.id, composer = composer)
    }

    /**
     * Neither scope nor changed is read here.
     */
    fun PlaybackRateMenu(scope: MenuScope, composer: Composer, changed: Int) {
        for (rate in playbackRates) Labels.label(rate, composer = composer)
    }
}
