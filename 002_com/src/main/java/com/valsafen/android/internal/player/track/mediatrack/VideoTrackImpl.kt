/*
 * Fixes MediaTrackImpl's quality type to VideoQuality, and every argument passes unchanged to the
 * base constructor.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality

class VideoTrackImpl(
    id: String?,
    uid: Int,
    label: String?,
    language: String?,
    kind: String,
    qualities: List<VideoQuality>,
    adapter: Adapter<VideoQuality>,
) : MediaTrackImpl<VideoQuality>(id, uid, label, language, kind, qualities, adapter)
