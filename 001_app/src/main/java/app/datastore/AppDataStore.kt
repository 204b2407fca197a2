package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A store whose reads go through [cache] in front of its [source]. */
class AppDataStore(private val source: suspend () -> Any?) {
    val cache = StateCache()

    /**
     * Each collection calls source again and emits one value; nothing is cached at this point.
     */
    fun readSource(): Flow<Any?> = flow { emit(source()) }

    /** Suspends until the cache holds another state than it does now. */
    suspend fun awaitUpdate() {
        cache.awaitChangeFrom(cache.currentState())
    }
}
