// Stand-in for the per-index lambda Jetpack Compose foundation's lazy items(list) builds over a list, under the
// name the app's build merged such lambdas into (kind 25): it gives the content type of the item at an index, which
// for items declared without one is null.
package support

class IndexedCallback(private val items: List<*>, val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
