// Stand-in for Media3's HlsMultivariantPlaylist (obfuscated G2.o_2).
package G2

class o_2
