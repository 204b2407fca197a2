// Stand-in for the Compose runtime's parent composition context (obfuscated Y.J_2): q hands back
// the trace frames it keeps for a key.
package Y

class J_2(private val frames: Map<Any?, List<k0.b_2>>) {
    fun q(key: Any?): List<k0.b_2> = frames[key].orEmpty()
}
