// Stand-in for Media3's HlsManifest (obfuscated E2.l_2): the manifest a Timeline.Window of an HLS
// stream carries, with its media playlist (a).
package E2

class l_2(@JvmField val a: G2.p)
