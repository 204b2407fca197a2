package com.valsafen.android.api.event

/** Handles the events of the type it was added for. */
fun interface EventListener<E> {
    /**
     * Called once for each dispatched event of the type it was added for.
     */
    fun handleEvent(event: E)
}
