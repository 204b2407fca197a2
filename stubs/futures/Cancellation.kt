// Stand-in for WorkManager's AbstractFuture cancellation outcome (reached under a renamed package).
package futures

class Cancellation(@JvmField val wasInterrupted: Boolean)
