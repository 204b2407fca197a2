package com.valsafen.android.api.event.player

import playerevent.PlayerEvent

/** The player's pause event. */
class PauseEvent : PlayerEvent
