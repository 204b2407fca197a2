package com.valsafen.android.api.event.player

import playerevent.PlayerEvent

/** The player's loaded metadata event. */
class LoadedMetadataEvent : PlayerEvent
