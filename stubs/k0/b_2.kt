// Stand-in for a Compose runtime composition trace frame (obfuscated k0.b_2): a its source
// information, b its key, c the key of the frame it continues.
package k0

data class b_2(val a: Any?, val b: Any?, val c: Any?)
