// Stand-in for Media3's Allocator (obfuscated O2.b_2).
package O2

interface b_2
