/*
 * Polls playback while the given scope is active. Each pass dispatches a time update, refreshes
 * the buffered state, then suspends for the configured interval.
 */
package com.valsafen.android.internal.player.media3

import com.valsafen.android.internal.player.TimeUpdateConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class UpdatePlayingCoroutine(private val player: Media3ContentPlayer) {

    suspend fun run(stateScope: CoroutineScope) {
        while (stateScope.isActive) {
            player.maybeDispatchTimeUpdate()
            player.updateBuffered()
            delay(TimeUpdateConfig.getTimeUpdateInterval())
        }
    }
}
