// Stand-in for Glide's ModelLoaderFactory.
package com.bumptech.glide.load.model

/**
 * Glide's factory also has teardown, which is absent here.
 */
interface ModelLoaderFactory {
    fun build(registry: MultiModelLoaderFactory): ModelLoader
}
