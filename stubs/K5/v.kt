// Stand-in for Glide's MultiModelLoaderFactory (obfuscated K5.v): hands back the loader it was given
// for a model and data class.
package K5

class v(private val loaders: Map<Pair<Class<*>, Class<*>>, p>) {
    fun a(modelClass: Class<*>, dataClass: Class<*>): p =
        loaders[modelClass to dataClass] ?: throw IllegalArgumentException("No loader for $modelClass to $dataClass")
}
