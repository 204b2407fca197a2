// Stand-in for a Compose runtime composition trace (obfuscated k0.a_2): a is its frames.
package k0

class a_2(@JvmField val a: List<b_2>)
