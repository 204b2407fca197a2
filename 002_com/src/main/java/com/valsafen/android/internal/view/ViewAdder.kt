package com.valsafen.android.internal.view

import android.view.View
import com.valsafen.android.api.ValsaFenView

/** Adds a view to the player's [playerView]; [addView] hands it over. */
class ViewAdder(val playerView: ValsaFenView) {
    companion object {
        @JvmStatic
        fun addView(target: ViewAdder, view: View) {
            // Only forwards to playerView.addView; no checks are made here.
            target.playerView.addView(view)
        }
    }
}
