// Stand-in for Media3's androidx.media3.exoplayer.trackselection.DefaultTrackSelector. Its default
// selection gives each renderer the first supported track of its groups.
package androidx.media3.exoplayer.trackselection

import android.content.Context
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters

open class DefaultTrackSelector(context: Context, trackSelectionFactory: ExoTrackSelection.Factory) : MappingTrackSelector() {
    /**
     * Media3 ranks each renderer type's tracks by the parameters; here groups are scanned in order
     * and the first supported track wins, with exceedRendererCapabilitiesIfNecessary the only
     * parameter read.
     */
    protected open fun selectAllTracks(
        mappedTrackInfo: MappedTrackInfo,
        rendererFormatSupports: Array<Array<IntArray>>,
        rendererMixedMimeTypeAdaptationSupports: IntArray,
        params: Parameters,
    ): Array<ExoTrackSelection.Definition?> = Array(mappedTrackInfo.rendererCount) { renderer ->
        val groups = mappedTrackInfo.getTrackGroups(renderer)
        (0 until groups.length).firstNotNullOfOrNull { g ->
            rendererFormatSupports[renderer][g].indexOfFirst { isSupported(it, params.exceedRendererCapabilitiesIfNecessary) }
                .takeIf { it != -1 }?.let { ExoTrackSelection.Definition(groups.get(g), it) }
        }
    }

    class Parameters(
        overrides: Map<TrackGroup, TrackSelectionOverride> = emptyMap(),
        audioOffloadPreferences: AudioOffloadPreferences = AudioOffloadPreferences(),
        @JvmField val exceedRendererCapabilitiesIfNecessary: Boolean = true,
    ) : TrackSelectionParameters(overrides, audioOffloadPreferences)

    companion object {
        /**
         * Whether the format support bits (low three: 4 handled, 3 exceeds capabilities) let the
         * track play.
         */
        @JvmStatic
        fun isSupported(formatSupport: Int, allowExceedsCapabilities: Boolean): Boolean {
            val support = formatSupport and 7
            return support == 4 || (allowExceedsCapabilities && support == 3)
        }
    }
}
