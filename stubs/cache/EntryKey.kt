// Stand-in for a cache library's entry key holder (reached under a renamed package).
package cache

class EntryKey(@JvmField val key: String)
