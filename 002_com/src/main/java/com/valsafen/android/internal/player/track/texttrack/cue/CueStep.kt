package com.valsafen.android.internal.player.track.texttrack.cue

/**
 * A text-track cue whose deferred step is given at construction; [run] runs it and returns what it
 * gives.
 */
class CueStep(private val step: () -> Any?) {
    /**
     * Nothing is cached: each run call runs the step again.
     */
    companion object {
        @JvmStatic
        fun run(cue: CueStep): Any? = cue.step()
    }
}
