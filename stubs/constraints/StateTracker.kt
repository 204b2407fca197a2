// Stand-in for WorkManager's ConstraintTracker (reached under a renamed package): the constraint's current state.
package constraints

class StateTracker {
    @Volatile
    @JvmField
    var currentState: Any? = null
}
