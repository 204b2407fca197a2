package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.internal.player.track.texttrack.cue.CueStep

/** Collects cues into a set. */
class CueCollector {
    /**
     * LinkedHashSet keeps insertion order. CueStep does not override equals, so only the same
     * instance counts as a duplicate.
     */
    companion object {
        /** Adds [cue] to [cues]; true when it was not there yet. */
        @JvmStatic
        fun add(cues: LinkedHashSet<CueStep>, cue: CueStep): Boolean = cues.add(cue)
    }
}
