// Stand-in for a library's state holder (reached under a renamed package), made fresh by the dispatch classes:
// the state, the handler its updates are posted on, and the state the last posted update delivered.
package state

import util.LooperHandler

class StateHolder {
    @JvmField var state: Any? = null
    @JvmField var looperHandler: LooperHandler? = null
    @JvmField var deliveredState: Any? = null
}
