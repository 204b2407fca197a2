package com.valsafen.android.internal.view

import android.view.Surface
import com.valsafen.android.internal.player.ContentPlayer

/** Sets the surface [contentPlayer] renders to; [setSurface] hands it over. */
class SurfaceSetter(val contentPlayer: ContentPlayer) {
    companion object {
        @JvmStatic
        fun setSurface(target: SurfaceSetter, surface: Surface) {
            // Only forwards; what follows a new surface lies in ContentPlayer's setter.
            target.contentPlayer.surface = surface
        }
    }
}
