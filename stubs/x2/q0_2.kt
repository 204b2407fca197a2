// Stand-in for Media3's SeekParameters (obfuscated x2.q0_2).
package x2

class q0_2
