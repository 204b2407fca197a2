// Stand-in for a Compose frame callback (obfuscated B.H_2, picked by kind a) that only waits for
// the frame and does nothing in it.
package B

class H_2(@JvmField val a: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {}
}
