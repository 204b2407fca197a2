// Stand-in for Media3's PlayerId (obfuscated y2.B_2).
package y2

class B_2
