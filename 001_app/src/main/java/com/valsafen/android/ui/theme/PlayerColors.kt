package com.valsafen.android.ui.theme

/** The player UI's colours, as ARGB: the live button's dot at the live point and behind it (DVR). */
class PlayerColors(private val liveButtonLive: Long, private val liveButtonDvr: Long) {
    /**
     * Both getters return the stored ARGB Long unchanged, with no conversion.
     */
    fun getLiveButtonLive_0d7_KjU(): Long = liveButtonLive

    fun getLiveButtonDvr_0d7_KjU(): Long = liveButtonDvr
}
