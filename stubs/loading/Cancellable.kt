// Stand-in for a Media3 loader's cancellable task (reached under a renamed package).
package loading

interface Cancellable {
    fun cancel()
}
