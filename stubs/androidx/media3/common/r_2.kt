// Stand-in for Media3's Label under its obfuscated name: a language (a) and a value (b), with their Bundle keys c and d.
package androidx.media3.common

class r_2(@JvmField val a: String?, @JvmField val b: String) {
    companion object {
        const val c = "0"
        const val d = "1"
    }
}
