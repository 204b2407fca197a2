/*
 * Turns each timecode metadata entry into a TimeCodeCue on a TIMECODE text track, using
 * MetadataTrackAdapter, which delivers entries to onMetadata.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.C
import androidx.media3.common.Tracks

import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.text.TimecodeEntry

import kotlin.time.Duration
import kotlin.time.Duration.Companion.microseconds

/**
 * Listens for timecode metadata and routes it as cues to the text track.
 */
internal class TimecodeTrackAdapter(
  player: Media3Player,
  trackGroup: Tracks.Group,
) : MetadataTrackAdapter<TimecodeEntry>(
  player,
  trackGroup,
  TextTrackType.TIMECODE
) {

  override fun onMetadata(
    entry: TimecodeEntry,
    presentationTime: Duration
  ) {
    // An unset presentation time makes check throw IllegalStateException before any cue is added.
    check(presentationTime != C.TIME_UNSET.microseconds)

    val cue = TimeCodeCue(
      presentationTime,
      entry.timeCode,
    )

    track.addCue(cue)
    // The first cue lifts the ready state to LOADED, and a state already ordered at or above
    // LOADED is left unchanged.
    if (track.readyState < TextTrackReadyState.LOADED) {
      track.readyState = TextTrackReadyState.LOADED
    }
  }
}
