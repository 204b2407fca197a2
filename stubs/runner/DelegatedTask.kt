// Stand-in for WorkManager's future transformation step (reached under a renamed package): the source future
// it waits on and the producer of the value that completes its result.
package runner

import futures.BaseFuture

class DelegatedTask(@JvmField val source: BaseFuture<*>, @JvmField val producer: Producer) {
    fun interface Producer {
        fun compute(): Any?
    }
}
