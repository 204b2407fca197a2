package app.diagnostics

import java.lang.ref.WeakReference

/**
 * A diagnostics request whose results come back through a kind-0 MultiCallback. States 3, 4 and 5
 * are terminal; execute moves the command to 1.
 */
abstract class Command(val tag: String, var retriesLeft: Int, val retryPolicy: RetryPolicy?) {
    var state = 0

    var callbackRef: WeakReference<Callback>? = null

    /** Runs the request for callback; first marks the initial run, which keeps the callback. */
    fun execute(callback: Callback, first: Boolean) {
        // Only the first run stores the callback, held weakly; retries keep the stored reference.
        if (first) callbackRef = WeakReference(callback)
        state = 1
        // Results pass through a MultiCallback bound to this command.
        run(MultiCallback(this, callback))
    }

    protected abstract fun run(callback: Callback)

    abstract fun cleanup()
}
