// Stand-in for Media3's SubtitleParser.Factory (obfuscated p3.l_2), with the one that supports no
// format (M).
package p3

interface l_2 {
    companion object {
        @JvmField val M: l_2 = object : l_2 {}
    }
}
