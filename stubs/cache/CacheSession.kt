// Stand-in for a cache library's session over a store and a key (reached under a renamed package): there is
// nothing to make ready here, so prepare does nothing.
package cache

class CacheSession(@JvmField val store: Any, @JvmField val keyHolder: Any) {
    fun prepare(forRead: Boolean) {}
}
