// Stand-in for the Compose foundation object kind 1 of DeferredAction builds (obfuscated I.k_2):
// it keeps what it is built from.
package I

class k_2(@JvmField val a: y_2, @JvmField val b: i_2, @JvmField val c: d_2, @JvmField val d: C0.a_2)
