// Stand-in for Media3's Loader.LoadErrorAction (obfuscated O2.z_2). Types: 0 retry, 3 don't retry and keep
// the error as fatal (the two the code makes).
package O2

class z_2(@JvmField val type: Int, @JvmField val retryDelayMillis: Long) {
    /** Whether the load is retried. */
    fun a(): Boolean = type == 0
}
