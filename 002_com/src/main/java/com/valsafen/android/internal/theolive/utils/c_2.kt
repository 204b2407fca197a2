package com.valsafen.android.internal.theolive.utils

/** An error handler given its step at construction; [a] hands it an error. */
class c_2(private val onError: (Throwable) -> Unit) {
    companion object {
        @JvmStatic
        fun a(handler: c_2, error: Throwable) = handler.onError(error)
    }
}
