// Stand-in for the exception WorkManager completes a stopped worker's future with (reached under a renamed
// package).
package log

class WorkStoppedException : Exception("The worker was stopped")
