package com.valsafen.android.internal.view

import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.internal.player.ContentPlayer

/** Sets the aspect ratio of [contentPlayer]'s view; [setAspectRatio] hands it over. */
class AspectRatioSetter(val contentPlayer: ContentPlayer) {
    /**
     * Only forwards the aspect ratio to contentPlayer; any reaction to it lies in ContentPlayer's
     * setter.
     */
    companion object {
        @JvmStatic
        fun setAspectRatio(target: AspectRatioSetter, aspectRatio: AspectRatio) {
            target.contentPlayer.aspectRatio = aspectRatio
        }
    }
}
