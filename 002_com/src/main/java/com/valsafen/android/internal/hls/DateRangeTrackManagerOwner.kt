package com.valsafen.android.internal.hls

import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl

/** The date range track's adapter: its mode is the one [manager] keeps. */
internal class DateRangeTrackManagerOwner(private val manager: DateRangeTrackManager) : TextTrackImpl.Adapter {
    override var mode: TextTrackMode
        get() = manager.mode
        set(value) {
            // Nothing is stored here; reads and writes go straight to the manager, so both always
            // agree.
            manager.mode = value
        }
}
