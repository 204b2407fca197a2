package com.valsafen.android.internal.ads

import com.valsafen.android.api.Integration
import com.valsafen.android.api.source.SourceDescription

/** An ads integration: it may rewrite the source the player is given (for example to a stitched stream). */
interface AdsIntegration : Integration {
    /**
     * The result, possibly null, is what the next integration receives.
     */
    fun setSource(source: SourceDescription?): SourceDescription?
}
