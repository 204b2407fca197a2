// Stand-in for the Jetpack Compose runtime's SnapshotStateObserver, under the app's name: it keeps, for each
// observed scope, the state objects read in it with the token of the read; it observes no snapshot.
package snapshot

import collection.ReadTokenMap

class StateReadObserver {
    val lock = Any()
    var currentMap: ScopeMap? = null

    /** The reads recorded for one kind of observer, by scope; [currentScope] is the scope being observed. */
    class ScopeMap {
        var currentScope: Any? = null
        var currentToken = 0
        var currentScopeReads: ReadTokenMap? = null
        val scopeToValues = HashMap<Any, ReadTokenMap>()

        fun recordRead(value: Any?, token: Int, scope: Any, reads: ReadTokenMap) {
            reads[value] = token
        }
    }
}
