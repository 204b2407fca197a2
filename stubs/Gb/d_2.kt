// Stand-in for the holder of a packed atomic state (obfuscated Gb.d_2): d is that state.
package Gb

class d_2(@JvmField val d: f0.a_2)
