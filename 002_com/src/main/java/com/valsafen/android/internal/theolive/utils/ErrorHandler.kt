package com.valsafen.android.internal.theolive.utils

/** An error handler given its step at construction; [handle] hands it an error. */
class ErrorHandler(private val onError: (Throwable) -> Unit) {
    /**
     * handle passes the error to onError unchanged; each call invokes it again.
     */
    companion object {
        @JvmStatic
        fun handle(handler: ErrorHandler, error: Throwable) = handler.onError(error)
    }
}
