package com.valsafen.android.api.event.player

import playerevent.PlayerEvent

/** The player's source change event. */
class SourceChangeEvent : PlayerEvent
