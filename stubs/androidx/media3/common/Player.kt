// Stand-in for Media3's androidx.media3.common.Player: only its Listener type, whose events do nothing
// unless a listener overrides them.
package androidx.media3.common

import cues.CueList
import text.CueSet

interface Player {
    interface Listener {
        fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

        fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

        fun onCues(cueGroup: CueSet) {}

        fun onCues(cues: CueList) {}

        fun onMetadata(metadata: Metadata) {}

        fun onVideoSizeChanged(videoSize: VideoSize) {}
    }
}
