package com.valsafen.android.internal.hls

import androidx.media3.common.Metadata
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry

/**
 * Returns the first HlsTrackMetadataEntry in index order, or null when there is none.
 */
internal fun Metadata.findHlsTrackMetadataEntry(): HlsTrackMetadataEntry? =
    (
        (0 until length())
            .find { get(it) is HlsTrackMetadataEntry }
            ?.let { get(it) as HlsTrackMetadataEntry }
    )
