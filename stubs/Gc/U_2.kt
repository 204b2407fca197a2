// Stand-in for kotlinx.serialization's internal object serializer (Gc.U_2): keeps the annotations
// its descriptor is given.
package Gc

class U_2(@JvmField val a: List<Annotation>)
