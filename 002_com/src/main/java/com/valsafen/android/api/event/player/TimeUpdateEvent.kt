package com.valsafen.android.api.event.player

import playerevent.PlayerEvent

/** The player's time update: its position [currentTime] in seconds. */
class TimeUpdateEvent(val currentTime: Double) : PlayerEvent
