package com.valsafen.android.api.event

/** An event the player dispatches; E is its own type. */
interface Event<E>
