// Stand-in for the Kotlin runtime's internal array iterator, reached under this name.
package iterators

class ArrayCursor<T>(private val array: Array<out T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        if (index >= array.size) throw NoSuchElementException()
        return array[index++]
    }
}
