package com.valsafen.android.api.cast.chromecast

import com.valsafen.android.api.source.SourceDescription

/**
 * Chooses the source to play when casting starts and when it stops.
 */
interface ChromecastConnectionCallback {
    /**
     * Gets the current description, possibly null, and returns the one to play.
     */
    suspend fun onStartAsync(description: SourceDescription?): SourceDescription?

    suspend fun onStopAsync(description: SourceDescription?): SourceDescription?
}
