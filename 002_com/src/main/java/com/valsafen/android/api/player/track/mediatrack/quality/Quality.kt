/*
 * A track quality, identified by its id, with an optional name.
 */
package com.valsafen.android.api.player.track.mediatrack.quality

interface Quality {
    val id: String
    val name: String?
}
