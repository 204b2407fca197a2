// Stand-in for the Compose runtime's composition trace builder (obfuscated i1.a_2): f lists a
// frame for a group and each of its parents out to the root, keyed by group.
package i1

import k0.b_2

object a_2 {
    @JvmStatic
    fun f(reader: X.Q0_2, unused: Any?, group: Int, unusedToo: Any?): List<b_2> {
        val frames = ArrayList<b_2>()
        var current = group
        while (current >= 0) {
            frames += b_2(reader.infos[current], current, null)
            current = reader.parents[current]
        }
        return frames
    }
}
