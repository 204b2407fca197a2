// Stand-in for Media3's argument assertions (reached under a renamed package).
package support

object Checks {
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        require(expression)
    }
}
