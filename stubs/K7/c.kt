// Stand-in for an obfuscated library's default state (K7.c); keeps the value it was made with.
package K7

class c(val a: Any?) : H7.b_2
