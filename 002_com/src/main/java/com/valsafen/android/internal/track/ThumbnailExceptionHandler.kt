/*
 * Coroutine exception handler for the thumbnail adapter's scope: when a launched job throws, it
 * logs the error only if the "THEO_Media3" tag is enabled, then marks the adapter's track as
 * ERROR.
 */
package com.valsafen.android.internal.track

import android.util.Log

import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.internal.util.LogDispatcher

import kotlinx.coroutines.CoroutineExceptionHandler

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class ThumbnailExceptionHandler(
  private val adapter: ThumbnailTrackAdapter
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

  override fun handleException(
    context: CoroutineContext,
    exception: Throwable
  ) {
    if (LogDispatcher.isTagEnabled("THEO_Media3")) {
      val message = "Error while parsing thumbnails: $exception"
      Log.e("THEO_Media3", message, exception)
      LogDispatcher.dispatchLog(Log.ERROR, "THEO_Media3", message)
    }
    // This runs whether or not logging is enabled, so any uncaught failure while building
    // thumbnails leaves the track in the ERROR ready state.
    adapter.track.readyState = TextTrackReadyState.ERROR
  }
}
