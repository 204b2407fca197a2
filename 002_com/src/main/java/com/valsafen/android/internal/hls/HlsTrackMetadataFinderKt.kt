package com.valsafen.android.internal.hls

import E2.w_2
import androidx.media3.common.Metadata

/**
 * Returns the first w_2 entry in index order, or null when there is none.
 */
internal fun Metadata.findHlsTrackMetadataEntry(): w_2? =
    (
        (0 until length())
            .find { get(it) is w_2 }
            ?.let { get(it) as w_2 }
    )
