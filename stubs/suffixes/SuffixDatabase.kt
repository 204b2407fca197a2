// Stand-in for OkHttp's public suffix database, reached under a renamed package: its wildcard label.
package suffixes

object SuffixDatabase {
    @JvmField
    val LABEL = byteArrayOf('*'.code.toByte())
}
