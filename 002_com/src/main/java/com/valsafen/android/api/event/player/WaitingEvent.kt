package com.valsafen.android.api.event.player

import playerevent.PlayerEvent

/** The player's waiting event. */
class WaitingEvent : PlayerEvent
