package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.valsafen.android.internal.player.ContentPlayer

/** Runs IMA ads over [contentPlayer]'s content. */
class ImaAdsController(val contentPlayer: ContentPlayer) {
    companion object {
        /** The content's position and duration, in milliseconds, as IMA asks for them. */
        @JvmStatic
        fun contentProgressOf(controller: ImaAdsController): VideoProgressUpdate {
            val player = controller.contentPlayer
            // Seconds to milliseconds, truncated: 12.3456 s gives 12345 ms.
            return VideoProgressUpdate((player.currentTime * 1000).toLong(), (player.duration * 1000).toLong())
        }
    }
}
