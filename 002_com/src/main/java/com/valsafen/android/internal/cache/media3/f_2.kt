package com.valsafen.android.internal.cache.media3

/**
 * Part of the Media3 cache whose deferred step is given at construction; [a] runs it and returns
 * what it gives.
 */
class f_2(private val step: () -> Any?) {
    companion object {
        @JvmStatic
        fun a(cache: f_2): Any? = cache.step()
    }
}
