// Stand-in for Glide's cache Key.
package com.bumptech.glide.load

/**
 * Glide's Key also declares updateDiskCacheKey; this one has no members.
 */
interface Key
