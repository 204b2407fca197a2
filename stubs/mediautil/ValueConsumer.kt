// Stand-in for Media3's consumer interface (reached under a renamed package): takes one value.
package mediautil

interface ValueConsumer {
    fun accept(value: Any?)
}
