package com.valsafen.android.api.event.player

import playerevent.PlayerEvent

/** The player's playing event. */
class PlayingEvent : PlayerEvent
