/*
 * Turns each emsg metadata entry into a timed cue on the metadata track that the base class
 * builds.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.nextCueUid
import com.valsafen.android.internal.player.track.texttrack.cue.EmsgCueImpl
import emsg.EmsgEntry
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class EmsgTrackAdapter(player: Media3Player, trackGroup: Tracks.Group) : MetadataTrackAdapter<EmsgEntry>(player, trackGroup, TextTrackType.EMSG) {

    override fun onMetadata(entry: EmsgEntry, time: Duration) {
        // The end is the start plus the entry's own duration; for example, a cue at 10 s with
        // durationMs 2500 ends at 12.5 s.
        val endTime = time + entry.durationMs.toDuration(DurationUnit.MILLISECONDS)
        val cue = EmsgCueImpl(
            region = "",
            uid = nextCueUid(),
            startTime = time,
            endTime = endTime,
            content = entry,
        )
        track.addCue(cue)
        // The ready state is only ever raised to LOADED here, never lowered from a later state.
        if (track.readyState < TextTrackReadyState.LOADED) {
            track.readyState = TextTrackReadyState.LOADED
        }
    }
}
