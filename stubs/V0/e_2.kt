// Stand-in for Compose UI's AnnotatedString.Range (obfuscated V0.e_2): a is the annotation it holds.
package V0

class e_2(@JvmField val a: Any?)
