// Stand-in for Media3's androidx.media3.common.Metadata: a list of entries.
package androidx.media3.common

class Metadata(@JvmField val presentationTimeUs: Long, entries: List<Entry>) {
    private val entries: List<Entry> = entries.toList()

    constructor(vararg entries: Entry) : this(C.TIME_UNSET, entries.toList())

    fun length(): Int = entries.size

    fun get(index: Int): Entry = entries[index]

    interface Entry
}
