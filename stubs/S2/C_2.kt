// Stand-in for Media3's SeekMap (obfuscated S2.C_2).
package S2

interface C_2
