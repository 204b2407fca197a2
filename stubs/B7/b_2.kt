// Stand-in for the bounds provider of a bring-into-view request (obfuscated B7.b_2): a gives the
// child's rectangle, or null.
package B7

fun interface b_2 {
    fun a(): r0.b_2?
}
