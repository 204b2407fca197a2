// Stand-in for Compose UI's packed unit value g1.i_2: both halves in one long, a.
package g1

class i_2(@JvmField val a: Long)
