package com.valsafen.android.internal.player

/**
 * Elements must be ContentPlayerFactory instances; other types throw ClassCastException on
 * compare, despite generic T.
 */
class ContentPlayerPriorityComparator<T> : Comparator<T> {

    // Orders content player factories by the priority of their player type
    override fun compare(cpf1: T, cpf2: T): Int =
        compareValues((cpf1 as ContentPlayerFactory).contentPlayerType.priority, (cpf2 as ContentPlayerFactory).contentPlayerType.priority)
}
