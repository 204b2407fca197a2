package com.valsafen.android.internal.cast.chromecast

/** A cast step; [a] runs the callback that waits on it. */
class b_2 {
    companion object {
        @JvmStatic
        fun a(callback: Runnable, step: b_2) {
            callback.run()
        }
    }
}
