// Stand-in for Media3's ExtractorOutput.
package androidx.media3.extractor

interface ExtractorOutput {
    fun track(id: Int, type: Int): TrackOutput

    fun endTracks()

    fun seekMap(seekMap: SeekMap)
}
