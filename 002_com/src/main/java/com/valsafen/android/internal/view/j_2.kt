package com.valsafen.android.internal.view

import com.valsafen.android.api.player.AspectRatio

/** Holds the aspect ratio the player's view uses; [a] hands it over. */
class j_2 {
    var aspectRatio: AspectRatio? = null

    companion object {
        @JvmStatic
        fun a(target: j_2, aspectRatio: AspectRatio) {
            target.aspectRatio = aspectRatio
        }
    }
}
