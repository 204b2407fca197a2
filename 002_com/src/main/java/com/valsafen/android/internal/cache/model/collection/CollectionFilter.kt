package com.valsafen.android.internal.cache.model.collection

import com.valsafen.android.internal.cache.model.CacheModel

/**
 * Holds no state, so one instance serves every collection it filters.
 */
object CollectionFilter {
    /** Keeps the models whose data is still in the cache. */
    @JvmStatic
    fun matches(model: CacheModel): Boolean = !model.evicted
}
