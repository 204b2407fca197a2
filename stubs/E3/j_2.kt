// Stand-in for Navigation's NavBackStackEntry (E3.j_2): holds the entry's state, h.
package E3

class j_2(@JvmField val h: NavBackStackEntryState)
