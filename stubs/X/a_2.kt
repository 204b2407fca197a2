// Stand-in for the Compose runtime's slot table anchor (obfuscated X.a_2): a is the group it marks.
package X

class a_2(@JvmField val a: Int)
