package com.valsafen.android.internal.event

/** Dispatches events of type [E], each of them to every listener added for all events. */
interface EventDispatcherWithAll<E> {
    fun addAllEventListener(listener: (E) -> Unit)

    /**
     * Pass the same instance that was added; an equal-looking new lambda will not match it.
     */
    fun removeAllEventListener(listener: (E) -> Unit)
}
