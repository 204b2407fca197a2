package com.valsafen.android.internal.view

import android.view.View
import com.valsafen.android.api.ValsaFenView

/** Adds a view to the player's [playerView]; [a] hands it over. */
class i_2(val playerView: ValsaFenView) {
    companion object {
        @JvmStatic
        fun a(target: i_2, view: View) {
            target.playerView.addView(view)
        }
    }
}
