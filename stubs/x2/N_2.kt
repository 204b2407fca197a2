// Stand-in for Media3's LoadControl.Parameters (obfuscated x2.N_2): the buffered duration (b).
package x2

class N_2(@JvmField val b: Long)
