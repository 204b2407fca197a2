// Stand-in for Media3's LoadingInfo (obfuscated x2.Q): the playback position a load is asked at.
package x2

class Q(@JvmField val playbackPositionUs: Long = 0)
