/*
 * A cue whose uid is drawn from the shared cue counter at construction, carrying a JSON object as
 * its data.
 */
package com.valsafen.android.internal.player.track.texttrack.cue

import com.valsafen.android.internal.player.track.nextCueUid
import org.json.JSONObject

class ContentCue(
    id: String,
    startTime: Double,
    endTime: Double,
    content: JSONObject,
) : TextTrackCueImpl(id, nextCueUid(), startTime, endTime, content)
