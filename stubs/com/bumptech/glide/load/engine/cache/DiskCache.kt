// Stand-in for Glide's DiskCache: get, put and clear.
package com.bumptech.glide.load.engine.cache

import com.bumptech.glide.load.Key
import java.io.File

/**
 * Glide's DiskCache also has delete, and its Writer a write method; both are absent here.
 */
interface DiskCache {
    fun get(request: Key?): File?

    fun put(cacheKey: Key?, result: Writer?)

    fun clear()

    // Stand-in for Glide's DiskCache.Writer.
    interface Writer
}
