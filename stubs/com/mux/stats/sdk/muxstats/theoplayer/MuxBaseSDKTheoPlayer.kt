// Stand-in for the Mux Data SDK's THEOplayer stats collector: it monitors and sends nothing; release marks it released.
package com.mux.stats.sdk.muxstats.theoplayer

class MuxBaseSDKTheoPlayer {
    var released = false
        private set

    fun release() {
        released = true
    }
}
