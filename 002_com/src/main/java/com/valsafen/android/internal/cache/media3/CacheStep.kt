package com.valsafen.android.internal.cache.media3

/**
 * Part of the Media3 cache whose deferred step is given at construction; [run] runs it and returns
 * what it gives.
 */
class CacheStep(private val step: () -> Any?) {
    /**
     * Static so Java callers can run a step without an instance method; the step runs again on
     * each call.
     */
    companion object {
        @JvmStatic
        fun run(cache: CacheStep): Any? = cache.step()
    }
}
