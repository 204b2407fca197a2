// Stand-in for an int array helper library (reached under a renamed package).
package primitives

object IntArrays {
    @JvmStatic
    fun asList(values: IntArray): List<Int> = values.asList()
}
