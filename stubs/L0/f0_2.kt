// Stand-in for Compose UI's LayoutCoordinates (obfuscated L0.f0_2) of a child: a is its position
// in its scrollable parent, x in the high half and y in the low.
package L0

class f0_2(@JvmField val a: Long)
