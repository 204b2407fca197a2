// Stand-in for Media3's HlsPlaylistParserFactory (obfuscated G2.s).
package G2

import O2.G_2

interface s {
    fun j(cacheKey: o_2?, optimizer: l_2?): G_2

    fun m(): G_2
}
