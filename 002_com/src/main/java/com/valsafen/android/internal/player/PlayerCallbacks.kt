package com.valsafen.android.internal.player

import android.util.Log

object PlayerCallbacks {
    /** A player call completed; its result carries nothing. */
    @JvmStatic
    fun handleResult(result: Void?) {
        // Only logs; the null result is not inspected.
        Log.d("PlayerCallbacks", "call completed")
    }
}
