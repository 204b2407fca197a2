// Stand-in for OkHttp's internal utilities, reached under a renamed package.
package common

object ByteUtils {
    @JvmField
    val BYTES = ByteArray(0)
}
