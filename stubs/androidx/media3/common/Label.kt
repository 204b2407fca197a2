// Stand-in for Media3's Label: a language and a value, with their Bundle keys.
package androidx.media3.common

class Label(@JvmField val language: String?, @JvmField val value: String) {
    companion object {
        const val FIELD_LANGUAGE = "0"
        const val FIELD_VALUE = "1"
    }
}
