package com.valsafen.android.internal.player.track.texttrack.cue

/**
 * A text-track cue whose deferred step is given at construction; [b] runs it and returns what it
 * gives.
 */
class e_2(private val step: () -> Any?) {
    companion object {
        @JvmStatic
        fun b(cue: e_2): Any? = cue.step()
    }
}
