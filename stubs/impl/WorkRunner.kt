// Stand-in for WorkManager's WorkerWrapper (reached under a renamed package): the future of the worker's result.
package impl

import futures.SettableResult

class WorkRunner {
    @JvmField val resultFuture = SettableResult<Any?>()
}
