// Stand-in for Media3's Loader.Loadable (obfuscated O2.B_2).
package O2

import java.io.IOException

interface B_2 {
    fun cancelLoad()

    @Throws(IOException::class)
    fun load()
}
