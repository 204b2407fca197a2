package com.valsafen.android.internal.cast.chromecast

/** Holds the player's cast integration, if one was added. */
class ChromecastManager {
    /**
     * Null until a cast integration is added, so check before use.
     */
    var castIntegration: InternalCastIntegration? = null
}
