package com.valsafen.android.internal.view

import android.view.Surface
import com.valsafen.android.internal.player.ContentPlayer

/** Sets the surface [contentPlayer] renders to; [a] hands it over. */
class f_2(val contentPlayer: ContentPlayer) {
    companion object {
        @JvmStatic
        fun a(target: f_2, surface: Surface) {
            target.contentPlayer.surface = surface
        }
    }
}
