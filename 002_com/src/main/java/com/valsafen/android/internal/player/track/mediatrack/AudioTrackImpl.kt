/*
 * Fixes MediaTrackImpl's quality type to AudioQuality, and its role argument fills the base
 * class's kind field.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality

class AudioTrackImpl(
    id: String?,
    uid: Int,
    label: String?,
    language: String?,
    role: String,
    qualities: List<AudioQuality>,
    adapter: Adapter<AudioQuality>,
) : MediaTrackImpl<AudioQuality>(id, uid, label, language, role, qualities, adapter)
