// Stand-in for Media3's TimestampAdjuster (obfuscated r2.z_2).
package r2

class z_2
