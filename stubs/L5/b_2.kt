// Stand-in for a Glide model loader (obfuscated L5.b_2) that wraps the URL loader it is given.
package L5

import com.bumptech.glide.load.model.ModelLoader

class b_2(val a: ModelLoader) : ModelLoader
