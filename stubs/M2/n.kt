// Stand-in for Media3's MediaChunkIterator (obfuscated M2.n), with its empty instance (a).
package M2

interface n {
    companion object {
        @JvmField val a: n = object : n {}
    }
}
