package com.valsafen.android.internal.player

import com.valsafen.android.internal.util.ResultCallback

/** Hands a content player's result on to the caller's callback, if there is one. */
internal class ResultCallbackOwner(private val callback: ResultCallback<Void?>?) {
    fun handleResult(result: Void?) {
        // With a null callback the result is dropped.
        callback?.onResult(result)
    }
}
