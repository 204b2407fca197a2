// Stand-in for Media3's Loader. One load at a time: it runs when the starting
// thread's Looper next turns (Media3 runs it on its own thread) and reports to the callback there,
// retrying as the callback's error action says; a load stays current until its outcome is reported.
package androidx.media3.exoplayer.upstream

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.IOException

class Loader(threadName: String) {
    // Stand-in for Media3's Loader.Loadable.
    interface Loadable {
        fun cancelLoad()

        @Throws(IOException::class)
        fun load()
    }

    // Stand-in for Media3's Loader.Callback.
    interface Callback<T : Loadable> {
        fun onLoadStarted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {}

        fun onLoadCompleted(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long)

        fun onLoadCanceled(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)

        fun onLoadError(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): LoadErrorAction
    }

    // Stand-in for Media3's Loader.LoadErrorAction. Types: 0 retry, 3 don't retry and keep the error as fatal
    // (the two the code makes).
    class LoadErrorAction(@JvmField val type: Int, @JvmField val retryDelayMillis: Long) {
        /** Whether the load is retried. */
        fun isRetry(): Boolean = type == 0
    }

    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private var current: Task<*>? = null
    private var fatalError: IOException? = null

    /**
     * defaultMinRetryCount is ignored; only the callback's action decides retries.
     */
    fun <T : Loadable> startLoading(loadable: T, callback: Callback<T>, defaultMinRetryCount: Int): Long {
        check(current == null)
        fatalError = null
        return Task(loadable, callback).also { current = it }.startMs
    }

    /** The cancellation is reported when the Looper next turns. */
    fun cancelLoading() {
        current?.cancel(false)
    }

    fun hasFatalError(): Boolean = fatalError != null

    fun isLoading(): Boolean = current != null

    /** A current load is cancelled and reported at once. */
    fun release(releaseCallback: Any?) {
        // releaseCallback is never called here, unlike Media3's Loader.
        current?.cancel(true)
    }

    @Throws(IOException::class)
    fun maybeThrowError() {
        fatalError?.let { throw it }
    }

    private inner class Task<T : Loadable>(val loadable: T, val callback: Callback<T>) : Runnable {
        val startMs = SystemClock.elapsedRealtime()
        private var errorCount = 0
        private var canceled = false

        init {
            handler.post(this)
        }

        override fun run() {
            callback.onLoadStarted(loadable, SystemClock.elapsedRealtime(), elapsed(), errorCount)
            try {
                loadable.load()
            } catch (e: IOException) {
                val action = callback.onLoadError(loadable, SystemClock.elapsedRealtime(), elapsed(), e, ++errorCount)
                // Only type 0 retries here; Media3 also retries type 1.
                if (action.isRetry()) {
                    handler.postDelayed(this, action.retryDelayMillis)
                } else {
                    // Any other action is kept as fatal here; Media3 does so only for type 3.
                    fatalError = e
                    current = null
                }
                return
            }
            current = null
            callback.onLoadCompleted(loadable, SystemClock.elapsedRealtime(), elapsed())
        }

        fun cancel(released: Boolean) {
            if (canceled) return
            canceled = true
            handler.removeCallbacks(this)
            loadable.cancelLoad()
            val finish = Runnable {
                if (current === this) current = null
                callback.onLoadCanceled(loadable, SystemClock.elapsedRealtime(), elapsed(), released)
            }
            if (released) finish.run() else handler.post(finish)
        }

        private fun elapsed() = SystemClock.elapsedRealtime() - startMs
    }

    companion object {
        @JvmField val DONT_RETRY_FATAL = LoadErrorAction(3, androidx.media3.common.C.TIME_UNSET)
    }
}
