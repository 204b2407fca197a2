// Stand-in for Media3's HlsPlaylist (obfuscated G2.l_2), the base of the HLS playlists.
package G2

abstract class l_2
