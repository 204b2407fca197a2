package com.valsafen.android.api.event

import playerevent.PlayerEvent

/** A type of player event: the events of [eventClass]. */
class EventType<E : PlayerEvent>(val eventClass: Class<E>)
