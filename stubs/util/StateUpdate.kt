// Stand-in for Media3's posted state update (reached under a renamed package): kind 1 delivers the state to
// its holder when run.
package util

import state.StateHolder

class StateUpdate(private val holder: StateHolder, private val state: Any?, val kind: Int) : Runnable {
    override fun run() {
        holder.deliveredState = state
    }
}
