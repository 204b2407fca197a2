package com.valsafen.android.internal.event

/** Dispatches events of type [E]. */
interface EventDispatcherWithAll<E>
