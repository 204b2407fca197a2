// Stand-in for the Compose runtime's composer (obfuscated X.s_2), with the fields that kind 9 of
// DeferredAction swaps and restores: M's b and e, G, o and v.
package X

class s_2(@JvmField val M: Changes) {
    @JvmField var G: M0_2? = null

    @JvmField var o: Any? = null

    @JvmField var v: Any? = null

    class Changes {
        @JvmField var b: Y.a_2? = null

        @JvmField var e = false
    }
}
