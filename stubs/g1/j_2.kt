// Stand-in for Compose UI's unit pair g1.j_2: two ints, a and b.
package g1

class j_2(@JvmField val a: Int, @JvmField val b: Int)
