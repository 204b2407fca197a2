// Stand-in for Glide's MultiModelLoaderFactory: hands back the loader it was given for a model and
// data class.
package com.bumptech.glide.load.model

class MultiModelLoaderFactory(private val loaders: Map<Pair<Class<*>, Class<*>>, ModelLoader>) {
    /**
     * Where Glide throws NoModelLoaderAvailableException, this stub throws
     * IllegalArgumentException.
     */
    fun build(modelClass: Class<*>, dataClass: Class<*>): ModelLoader =
        loaders[modelClass to dataClass] ?: throw IllegalArgumentException("No loader for $modelClass to $dataClass")
}
