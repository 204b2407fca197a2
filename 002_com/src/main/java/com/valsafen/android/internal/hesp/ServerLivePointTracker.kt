/*
 * Estimates the server's current media time from offsets between server media time and a local
 * timestamp, kept for three sources. Each setter stores server time minus local time. The estimate
 * adds the chosen offset to SystemClock.elapsedRealtime, preferring emsg video, then emsg audio,
 * then the manifest.
 */
package com.valsafen.android.internal.hesp

import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class ServerLivePointTracker {

    private var manifestBasedServerLivePointOffset: Duration? = null
    private var emsgBasedServerLivePointAudioOffset: Duration? = null
    private var emsgBasedServerLivePointVideoOffset: Duration? = null

    fun estimatedServerCurrentTime(): Duration? {
        // Example: server time 100s at local 40s gives an offset of 60s; at elapsedRealtime 45s
        // the estimate is 105s. Null when no offset is set.
        val offset = listOf(emsgBasedServerLivePointVideoOffset, emsgBasedServerLivePointAudioOffset).firstNotNullOfOrNull { it } ?: manifestBasedServerLivePointOffset ?: return null
        return SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS) + offset
    }

    /**
     * The manifest offset survives, so estimates fall back to it after a reset.
     */
    fun reset() {
        emsgBasedServerLivePointAudioOffset = null
        emsgBasedServerLivePointVideoOffset = null
    }

    fun setLocalAbsoluteTimeAndServerMediaTimeEmsgVideoReference(localAbsoluteTimestamp: Duration, serverMediaTime: Duration) {
        emsgBasedServerLivePointVideoOffset = serverMediaTime - localAbsoluteTimestamp
    }

    fun setLocalAbsoluteTimeAndServerMediaTimeEmsgAudioReference(localAbsoluteTimestamp: Duration, serverMediaTime: Duration) {
        emsgBasedServerLivePointAudioOffset = serverMediaTime - localAbsoluteTimestamp
    }

    fun setLocalAbsoluteTimeAndServerMediaTimeManifestReference(localAbsoluteTimestamp: Duration, serverMediaTime: Duration) {
        manifestBasedServerLivePointOffset = serverMediaTime - localAbsoluteTimestamp
    }
}
