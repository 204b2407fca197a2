/*
 * Keeps lifecycle listeners in a copy-on-write list. Adding a listener that is already present
 * does nothing, and iteration sees a snapshot.
 */
package com.valsafen.android.internal.util.lifecycle

import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the listeners of the player's host lifecycle. */
class LifeCycleManager {
    val listeners = CopyOnWriteArrayList<LifeCycleListener>()

    fun addListener(listener: LifeCycleListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: LifeCycleListener) {
        listeners.remove(listener)
    }
}
