// Stand-in for Media3's Loader.Callback (obfuscated O2.y_2).
package O2

import java.io.IOException

interface y_2<T : B_2> {
    fun onLoadStarted(loadable: B_2, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {}

    fun onLoadCompleted(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long)

    fun onLoadCanceled(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)

    fun onLoadError(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): z_2
}
