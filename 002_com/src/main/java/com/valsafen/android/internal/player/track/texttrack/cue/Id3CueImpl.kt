/*
 * A cue carrying a JSON object as its data, with the region argument as its id.
 */
package com.valsafen.android.internal.player.track.texttrack.cue

import org.json.JSONObject

class Id3CueImpl(
    region: String,
    uid: Int,
    startTime: Double,
    endTime: Double,
    content: JSONObject,
) : TextTrackCueImpl(region, uid, startTime, endTime, content)
