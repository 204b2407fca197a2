// Stand-in for a cache library's session over a store and a key (reached under a renamed package): prepare
// records that the session was made ready and whether for reading.
package cache

class CacheSession(@JvmField val store: Any, @JvmField val keyHolder: Any) {
    @JvmField
    var preparedForRead: Boolean? = null

    fun prepare(forRead: Boolean) {
        preparedForRead = forRead
    }
}
