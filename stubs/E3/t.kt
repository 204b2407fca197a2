// Stand-in for the Navigation value E3.t that is built from one string; keeps it.
package E3

class t(@JvmField val a: String)
