package com.valsafen.android.internal.player

import com.valsafen.android.api.event.player.ErrorEvent

/** Where errors raised beside the content player (by ads, for example) are dispatched. */
interface ContentPlayerErrorDispatcher {
    fun dispatchErrorEvent(event: ErrorEvent)
}
