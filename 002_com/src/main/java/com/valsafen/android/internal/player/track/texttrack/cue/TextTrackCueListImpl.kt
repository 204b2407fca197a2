package com.valsafen.android.internal.player.track.texttrack.cue

/**
 * Cues ordered by start time, then end time; a cue joins after the cues it compares equal to.
 */
class TextTrackCueListImpl {
    private val cues = mutableListOf<TextTrackCueImpl>()
    private val order = compareBy<TextTrackCueImpl>({ it.startTime }, { it.endTime })

    /**
     * A copy, so later adds and removals do not show in it.
     */
    fun asList(): List<TextTrackCueImpl> = cues.toList()

    /**
     * Throws NoSuchElementException when the list is empty.
     */
    fun last(): TextTrackCueImpl = cues.last()

    fun getCueById(id: String): TextTrackCueImpl? = cues.firstOrNull { it.id == id }

    /** The index of a cue with the same start and end time, else -(insertion point) - 1. */
    fun findCueIndex(cue: TextTrackCueImpl): Int = cues.binarySearch(cue, order)

    fun add(cue: TextTrackCueImpl) {
        // Linear scan for the first cue that sorts after the new one; -1 means none, so it goes at
        // the end. Starts [1, 2, 2, 3] with a new start of 2 give index 3.
        val index = cues.indexOfFirst { order.compare(it, cue) > 0 }
        cues.add(if (index < 0) cues.size else index, cue)
    }

    fun removeIf(predicate: (TextTrackCueImpl) -> Boolean) {
        cues.removeAll(predicate)
    }

    fun clear() {
        cues.clear()
    }
}
