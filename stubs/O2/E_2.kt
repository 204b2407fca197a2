// Stand-in for Media3's Loader (obfuscated O2.E_2). One load at a time: it runs when the starting
// thread's Looper next turns (Media3 runs it on its own thread) and reports to the callback there,
// retrying as the callback's error action says; a load stays current until its outcome is reported.
package O2

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.IOException

class E_2(threadName: String) {
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private var current: Task<*>? = null
    private var fatalError: IOException? = null

    /** startLoading. */
    fun <T : B_2> e(loadable: T, callback: y_2<T>, defaultMinRetryCount: Int): Long {
        check(current == null)
        fatalError = null
        return Task(loadable, callback).also { current = it }.startMs
    }

    /** cancelLoading: the cancellation is reported when the Looper next turns. */
    fun a() {
        current?.cancel(false)
    }

    /** hasFatalError. */
    fun b(): Boolean = fatalError != null

    /** isLoading. */
    fun c(): Boolean = current != null

    /** release: a current load is cancelled and reported at once. */
    fun d(releaseCallback: Any?) {
        current?.cancel(true)
    }

    @Throws(IOException::class)
    fun maybeThrowError() {
        fatalError?.let { throw it }
    }

    private inner class Task<T : B_2>(val loadable: T, val callback: y_2<T>) : Runnable {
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
                if (action.a()) {
                    handler.postDelayed(this, action.retryDelayMillis)
                } else {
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
        /** DONT_RETRY_FATAL. */
        @JvmField val f = z_2(3, androidx.media3.common.C.TIME_UNSET)
    }
}
