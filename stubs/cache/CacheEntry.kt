// Stand-in for a cache library's entry (reached under a renamed package): keeps its key.
package cache

class CacheEntry(@JvmField val key: String)
