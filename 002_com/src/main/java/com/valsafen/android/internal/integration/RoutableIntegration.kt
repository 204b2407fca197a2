package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.util.ResultCallback

/**
 * An integration that playback is routed through: its [contentPlayer] plays through [backingPlayer],
 * the next routable integration's content player or the player's own.
 */
interface RoutableIntegration : Integration {
    val contentPlayer: ContentPlayer
    /**
     * Reassigned when the chain is relinked; contentPlayer plays through whichever player is set
     * here.
     */
    var backingPlayer: ContentPlayer

    /** Called once the integration is linked into the chain. */
    fun setup()

    /**
     * The callback may be null when no result is wanted.
     */
    fun destroy(detachOnly: Boolean, callback: ResultCallback<Void?>?)
}
