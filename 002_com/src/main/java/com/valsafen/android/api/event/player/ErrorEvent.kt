package com.valsafen.android.api.event.player

import com.valsafen.android.api.error.ValsaFenException
import playerevent.PlayerEvent

/** A player error; [errorObject] carries its message. */
class ErrorEvent(val errorObject: ValsaFenException) : PlayerEvent
