// Stand-in for Media3's HlsPlaylistParserFactory (obfuscated G2.s).
package G2

import androidx.media3.exoplayer.upstream.ParsingLoadable

interface s {
    fun j(cacheKey: o_2?, optimizer: l_2?): ParsingLoadable.Parser

    fun m(): ParsingLoadable.Parser
}
