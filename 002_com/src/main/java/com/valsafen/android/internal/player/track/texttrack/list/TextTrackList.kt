package com.valsafen.android.internal.player.track.texttrack.list

/** A player's text tracks. */
interface TextTrackList
