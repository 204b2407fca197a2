// Stand-in for WorkManager's ExecutionListener (reached under a renamed package): told when work has run.
package impl

import model.WorkId

interface ExecutionListener {
    fun onExecuted(id: WorkId, needsReschedule: Boolean)
}
