// Stand-in for the Compose foundation state owner reached as I.y_2: keeps the state it is given and
// hands it back from c(); n is that state's value.
package I

class y_2(private val state: State) {
    fun c(): State = state

    /** The environment the owner runs in; its f holds the current context. */
    lateinit var e: Environment

    class Environment(@JvmField val f: androidx.compose.runtime.State<*>)

    class State(@JvmField val n: Any?)
}
