/*
 * Attaches the tag watcher's listener to the player's ExoPlayer, starting its events.
 */
package com.valsafen.android.internal.player.media3

internal class TagEnabledCoroutine(
    private val player: Media3ContentPlayer,
    private val watcher: Media3ContentPlayer.Media3TagWatcher
) {
    fun run() = player.exoplayer.addListener(watcher.listener)
}
