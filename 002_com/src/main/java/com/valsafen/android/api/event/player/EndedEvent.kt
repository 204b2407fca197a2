package com.valsafen.android.api.event.player

import playerevent.PlayerEvent

/** The player's ended event. */
class EndedEvent : PlayerEvent
