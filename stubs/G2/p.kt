// Stand-in for Media3's HlsMediaPlaylist (obfuscated G2.p): keeps the playlist's tag lines (b).
package G2

class p(@JvmField val b: List<String>) : l_2()
