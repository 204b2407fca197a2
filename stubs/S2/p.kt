// Stand-in for Media3's ExtractorOutput (obfuscated S2.p).
package S2

interface p {
    fun track(id: Int, type: Int): I_2

    fun endTracks()

    fun seekMap(seekMap: C_2)
}
