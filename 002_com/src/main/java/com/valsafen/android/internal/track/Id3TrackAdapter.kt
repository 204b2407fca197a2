package com.valsafen.android.internal.track

import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.metadata.id3.toTheo
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.nextCueUid
import com.valsafen.android.internal.player.track.texttrack.cue.Id3CueImpl
import id3.Id3Entry
import kotlin.time.Duration
import kotlin.time.DurationUnit

internal class Id3TrackAdapter(player: Media3Player, trackGroup: Tracks.Group) : MetadataTrackAdapter<Id3Entry>(player, trackGroup, TextTrackType.ID3) {

    override fun onMetadata(entry: Id3Entry, time: Duration) {
        val actualStartTime = time.toDouble(DurationUnit.SECONDS)
        // Entries that do not convert are dropped without adding a cue or changing ready state.
        val metadataEntry = entry.toTheo() ?: return
        val newCue = Id3CueImpl(
            region = "",
            uid = nextCueUid(),
            startTime = actualStartTime,
            endTime = Double.POSITIVE_INFINITY,
            content = metadataEntry,
        )
        val cues = track.cues
        val cuesList = cues.asList()
        if (cuesList.isNotEmpty()) {
            if (cues.last().startTime < newCue.startTime) {
                // the new cue comes after all existing ones: end the last cues sharing a start time at its start
                var index = cuesList.lastIndex
                val start = newCue.startTime
                val reference = cuesList[index].startTime
                while (index >= 0) {
                    val cue = cuesList[index--]
                    // Only the trailing run of cues with the same start time is closed, e.g. two
                    // cues at 5 s both end at 8 s when a cue at 8 s arrives; earlier cues keep
                    // their ends.
                    if (cue.startTime != reference) break
                    cue.endTime = start
                }
            } else {
                val firstCue = cuesList.first()
                if (firstCue.startTime > newCue.startTime) {
                    // this is out of order data
                    // if there is a later cue, we should assume that it must end before that one starts
                    newCue.endTime = firstCue.startTime
                } else {
                    // A cue starting at the same time as an existing one falls through to here; on
                    // an exact match no end times are adjusted.
                    val i = cues.findCueIndex(newCue)
                    if (i < 0) {
                        // no exact match -> -(insertion point) - 1
                        val insertionIndex = -i - 1

                        var index = insertionIndex - 1

                        // if there is a cue after this new one, we should assume that the new one must end before the later one starts
                        val cueAtPosition = cuesList.getOrNull(insertionIndex)
                        if (cueAtPosition != null) {
                            newCue.endTime = cueAtPosition.startTime
                        }

                        // if the previous cue starts earlier, end it and the cues sharing its start time at the new start time
                        val previous = cuesList.getOrNull(index)
                        // A previous cue starting at the same time is left open so simultaneous
                        // cues stay together.
                        if (previous != null && previous.startTime < newCue.startTime) {
                            val start = newCue.startTime
                            val reference = cuesList[index].startTime
                            while (index >= 0) {
                                val cue = cuesList[index--]
                                if (cue.startTime != reference) break
                                cue.endTime = start
                            }
                        }
                    }
                }
            }
        }
        track.addCue(newCue)
        // update state
        if (track.readyState < TextTrackReadyState.LOADED) {
            track.readyState = TextTrackReadyState.LOADED
        }
    }
}
