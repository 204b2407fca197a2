/*
 * One shared theme instance, reached through INSTANCE, supplies the player UI's live-button
 * colours.
 */
package com.valsafen.android.ui.theme

import app.composer.Composer

/** The player UI's theme. */
class ValsaFenTheme private constructor() {
    private val playerColors = PlayerColors(liveButtonLive = 0xFFFF0000, liveButtonDvr = 0xFF9E9E9E)

    /**
     * Returns the same PlayerColors object on every call, whatever composer and changed are.
     */
    fun getPlayerColors(composer: Composer, changed: Int): PlayerColors = playerColors

    companion object {
        @JvmField
        val INSTANCE = ValsaFenTheme()
    }
}
