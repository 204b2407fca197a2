// Stand-in for WorkManager's WorkGenerationalId (reached under a renamed package): which work ran.
package model

data class WorkId(val workSpecId: String, val generation: Int)
