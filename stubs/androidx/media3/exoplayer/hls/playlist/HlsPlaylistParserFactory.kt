// Stand-in for Media3's HlsPlaylistParserFactory.
package androidx.media3.exoplayer.hls.playlist

import androidx.media3.exoplayer.upstream.ParsingLoadable

interface HlsPlaylistParserFactory {
    fun createPlaylistParser(multivariantPlaylist: HlsMultivariantPlaylist?, previousMediaPlaylist: HlsPlaylist?): ParsingLoadable.Parser

    fun createPlaylistParser(): ParsingLoadable.Parser
}
