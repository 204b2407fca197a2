/*
 * Detaches the tag watcher's listener from the player's ExoPlayer, stopping its events.
 */
package com.valsafen.android.internal.player.media3

internal class TagDisabledCoroutine(
    private val player: Media3ContentPlayer,
    private val watcher: Media3ContentPlayer.Media3TagWatcher
) {
    fun run() = player.exoplayer.removeListener(watcher.listener)
}
