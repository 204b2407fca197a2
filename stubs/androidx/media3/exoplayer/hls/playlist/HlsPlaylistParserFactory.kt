// Stand-in for Media3's HlsPlaylistParserFactory.
package androidx.media3.exoplayer.hls.playlist

import O2.G_2

interface HlsPlaylistParserFactory {
    fun createPlaylistParser(multivariantPlaylist: HlsMultivariantPlaylist?, previousMediaPlaylist: HlsPlaylist?): G_2

    fun createPlaylistParser(): G_2
}
