package com.valsafen.android.internal.player.track.mediatrack.list

/** A player's audio tracks. */
interface AudioTrackList
