// Stand-in for a Compose runtime Boolean state (obfuscated X.Z_2): a is its value.
package X

class Z_2(@JvmField var a: Boolean)
