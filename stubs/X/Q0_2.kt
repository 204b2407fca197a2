// Stand-in for the Compose runtime's slot table reader (obfuscated X.Q0_2): t_2 is the current
// group; parents holds each group's parent (-1 at the root) and infos its source information.
package X

class Q0_2(@JvmField val parents: IntArray, @JvmField val infos: Array<Any?>) {
    @JvmField var t_2 = 0

    /** Moves the current group by [count]. */
    fun a(count: Int) {
        t_2 += count
    }

    /** The group [anchor] marks. */
    fun c(anchor: a_2): Int = anchor.a
}
