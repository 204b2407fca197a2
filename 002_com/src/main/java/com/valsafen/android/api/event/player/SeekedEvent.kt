package com.valsafen.android.api.event.player

import playerevent.PlayerEvent

/** The player's seeked event. */
class SeekedEvent : PlayerEvent
