// Stand-in for WorkManager's serial executor (reached under a renamed package): scheduleNext hands the next
// queued task, if any, to the executor.
package executor

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialTaskQueue(private val executor: Executor) {
    @JvmField val tasks = ArrayDeque<Runnable>()

    fun scheduleNext() = synchronized(tasks) {
        tasks.poll()?.let(executor::execute)
    }
}
