// Stand-in for a cache library's entry store (reached under a renamed package): entries by key.
package cache

class EntryStore {
    @JvmField
    val entries = HashMap<String, CacheEntry>()

    fun lookup(key: String): CacheEntry? = entries[key]
}
