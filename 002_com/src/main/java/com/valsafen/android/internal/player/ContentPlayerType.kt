package com.valsafen.android.internal.player

/** A kind of content player; factories are ordered by [priority], a missing one first. */
class ContentPlayerType(val priority: Int?)
