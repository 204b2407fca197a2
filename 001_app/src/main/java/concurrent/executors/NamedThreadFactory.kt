package concurrent.executors

import java.util.concurrent.ThreadFactory

/** Makes threads named after the executor they serve. */
class NamedThreadFactory(val name: String) : ThreadFactory {
    /**
     * Every thread gets the same name; no counter tells them apart.
     */
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name)
}
