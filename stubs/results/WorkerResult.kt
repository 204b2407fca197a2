// Stand-in for WorkManager's ListenableWorker.Result (reached under a renamed package).
package results

class WorkerResult
