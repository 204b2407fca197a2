// Stand-in for the library object that kind 16 of DeferredAction calls first (obfuscated f0.b_2);
// a runs what it was given.
package f0

fun interface b_2 {
    fun a()
}
