package com.valsafen.android.internal.cast.chromecast

import com.valsafen.android.api.Integration

/** The cast integration the player's cast manager uses. */
interface InternalCastIntegration : Integration {
    /**
     * Takes no callback, so completion of the teardown is not reported.
     */
    fun destroy()
}
