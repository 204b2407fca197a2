/*
 * Orders integrations by the priority IntegrationPriority gives their type; compareValues places a
 * null priority before any number.
 */
package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration

public class IntegrationPriorityComparator<T : Integration> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val p1: Int? = IntegrationPriority.getPriority(o1.type)
        val p2: Int? = IntegrationPriority.getPriority(o2.type)
        return compareValues(p1, p2)
    }
}
