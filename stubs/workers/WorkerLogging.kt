// Stand-in for WorkManager's constraint-tracking worker log tag (reached under a renamed package).
package workers

object WorkerLogging {
    const val TAG = "ConstraintTrackingWorker"
}
