/*
 * Keeps content player factories sorted by their priority comparator. register inserts each one at
 * a binary-searched index, and unregister removes it by equality.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.internal.util.binarySearchInsertIndex
import java.util.concurrent.CopyOnWriteArrayList

/** The registered content player factories, kept in priority order. */
class ContentPlayerRegistry {
    val factories = CopyOnWriteArrayList<ContentPlayerFactory>()

    fun register(factory: ContentPlayerFactory) {
        // No duplicate check is made, so registering the same factory twice lists it twice.
        factories.add(factories.binarySearchInsertIndex(factory, ContentPlayerPriorityComparator<ContentPlayerFactory>()), factory)
    }

    fun unregister(factory: ContentPlayerFactory) {
        factories.remove(factory)
    }
}
