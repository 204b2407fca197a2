// Stand-in for Compose foundation's updatable animation state (obfuscated app.dispatch.F1_2): e is
// the distance still to go, and a runs frames until it is zero.
package app.dispatch

import kotlinx.coroutines.yield

class F1_2 {
    @JvmField var e = 0f

    /**
     * Each frame hands the remaining distance to [beforeFrame] and lets [afterFrame] set a new one;
     * with no animation curve a frame covers the whole distance.
     */
    suspend fun a(beforeFrame: (Float) -> Unit, afterFrame: () -> Any?) {
        while (e != 0f) {
            val delta = e
            e = 0f
            beforeFrame(delta)
            afterFrame()
            yield()
        }
    }
}
