// Stand-in for Okio's range check, reached under a renamed package.
package bytes

object ByteChecks {
    @JvmStatic
    fun checkRange(size: Int, offset: Int, byteCount: Int) {
        if (offset < 0 || byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }
}
