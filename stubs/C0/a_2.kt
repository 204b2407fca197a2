// Stand-in for the wrapper of an item and its context (obfuscated C0.a_2): keeps both.
package C0

class a_2(@JvmField val a: bb.j_2, @JvmField val b: I.i_2)
