// Stand-in for the Jetpack Compose runtime's ComposableLambdaImpl, the wrapper of a compiled composable lambda:
// invoked, it runs its block as a plain call.
package androidx.compose.runtime.internal

class ComposableLambdaImpl(val key: Int, tracked: Boolean, private val block: Any) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        (block as (Any?, Any?) -> Any?).invoke(p1, p2)
    }
}
