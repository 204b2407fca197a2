package com.valsafen.android.internal.cache.model

/**
 * A cached item; [evicted] once the cache has dropped its data.
 */
class CacheModel(@JvmField val evicted: Boolean)
