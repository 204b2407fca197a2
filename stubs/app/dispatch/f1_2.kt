// Stand-in for Compose foundation's ScrollScope (obfuscated app.dispatch.f1_2): a scrolls by a
// distance and returns the part the container took.
package app.dispatch

fun interface f1_2 {
    fun a(delta: Float): Float
}
