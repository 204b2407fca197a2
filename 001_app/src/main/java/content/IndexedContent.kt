package content

/** A list's content, read by index. */
class IndexedContent(private val items: List<Any?>) {
    /**
     * An index out of range throws; a null item is returned as null.
     */
    fun itemAt(index: Int): Any? = items[index]
}
