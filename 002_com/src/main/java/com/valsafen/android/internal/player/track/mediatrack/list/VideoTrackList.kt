package com.valsafen.android.internal.player.track.mediatrack.list

/** A player's video tracks. */
interface VideoTrackList
