// Stand-in for Media3's androidx.media3.common.TrackSelectionParameters: the overrides by track group,
// the audio offload preferences and the disabled track types.
package androidx.media3.common

open class TrackSelectionParameters(
    @JvmField val overrides: Map<TrackGroup, TrackSelectionOverride> = emptyMap(),
    @JvmField val audioOffloadPreferences: AudioOffloadPreferences = AudioOffloadPreferences(),
    @JvmField val disabledTrackTypes: Set<Int> = emptySet(),
) {
    /** Mode 0 is disabled, 1 enabled, 2 required. */
    class AudioOffloadPreferences(@JvmField val audioOffloadMode: Int = 0)
}
