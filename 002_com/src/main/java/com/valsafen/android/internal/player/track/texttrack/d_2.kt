package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.internal.player.track.texttrack.cue.e_2

/** Collects cues into a set. */
class d_2 {
    companion object {
        /** Adds [cue] to [cues]; true when it was not there yet. */
        @JvmStatic
        fun a(cues: LinkedHashSet<e_2>, cue: e_2): Boolean = cues.add(cue)
    }
}
