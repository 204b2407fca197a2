package com.valsafen.android.internal.cache.model.collection

/** Converts a state into the next one. */
fun interface StateConverter {
    /**
     * Null is a valid state both in and out; nothing checks the types.
     */
    fun apply(state: Any?): Any?
}
