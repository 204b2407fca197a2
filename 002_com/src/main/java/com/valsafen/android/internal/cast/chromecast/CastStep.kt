package com.valsafen.android.internal.cast.chromecast

/** A cast step; [run] runs the callback that waits on it. */
class CastStep {
    companion object {
        @JvmStatic
        fun run(callback: Runnable, step: CastStep) {
            // Runs the callback on the calling thread, before this method returns.
            callback.run()
        }
    }
}
