// Stand-in for an obfuscated library event listener (L3.a_2).
package L3

import java.io.Serializable

interface a_2 {
    fun e(event: Int, param: Serializable?)
}
