// Stand-in for a cache library's entry snapshot (reached under a renamed package): keeps its entry.
package cache

class EntrySnapshot(@JvmField val entry: CacheEntry, @JvmField val kind: Int)
