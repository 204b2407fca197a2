package com.valsafen.android.internal.event

import com.valsafen.android.api.event.Event

/** Receives the events it is handed. */
fun interface EventReceiver {
    /**
     * Takes events of any payload type; each receiver checks the type itself.
     */
    fun receive(event: Event<*>)
}
