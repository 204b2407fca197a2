// Stand-in for a library's list clearing callback, reached under a renamed package.
package lists

interface ListCleaner {
    fun clearItems(o: Any?)
}
