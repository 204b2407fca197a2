// Stand-in for Media3's SEI reader (reached under a renamed package): holds the caption track outputs.
package extractor

import androidx.media3.extractor.TrackOutput

class ChunkSource(@JvmField val outputs: Array<TrackOutput>)
