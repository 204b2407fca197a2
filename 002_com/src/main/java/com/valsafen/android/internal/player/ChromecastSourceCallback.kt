/*
 * Supplies the source to play when a Chromecast session starts or stops, asking the integration
 * for the source that matches a device type.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.cast.chromecast.ChromecastConnectionCallback
import com.valsafen.android.api.source.SourceDescription

internal class ChromecastSourceCallback(
    private val integration: TheoLiveIntegrationImpl
) : ChromecastConnectionCallback {

    override suspend fun onStartAsync(description: SourceDescription?): SourceDescription? {
        // The incoming description is ignored, so starting a cast session always asks for the
        // source for the chromecast device type.
        return integration.getSourceForDeviceType("chromecast")
    }

    override suspend fun onStopAsync(description: SourceDescription?): SourceDescription? {
        // Stopping asks for the source for the integration's own deviceType, so local playback
        // gets its own source back.
        return integration.getSourceForDeviceType(integration.deviceType)
    }
}
