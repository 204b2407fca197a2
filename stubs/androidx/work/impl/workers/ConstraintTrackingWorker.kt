// Stand-in for WorkManager's ConstraintTrackingWorker: f is its lock, g its stopped flag and h the future of
// its result. It runs no delegate worker.
package androidx.work.impl.workers

import futures.SettableResult
import results.WorkerResult

class ConstraintTrackingWorker {
    @JvmField val f = Any()

    @Volatile
    @JvmField
    var g = false

    @JvmField val h = SettableResult<WorkerResult>()
}
