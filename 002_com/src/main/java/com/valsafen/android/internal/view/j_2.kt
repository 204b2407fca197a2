package com.valsafen.android.internal.view

import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.internal.player.ContentPlayer

/** Sets the aspect ratio of [contentPlayer]'s view; [a] hands it over. */
class j_2(val contentPlayer: ContentPlayer) {
    companion object {
        @JvmStatic
        fun a(target: j_2, aspectRatio: AspectRatio) {
            target.contentPlayer.aspectRatio = aspectRatio
        }
    }
}
