// Stand-in for DataStore's registry of active files (Q1.U_2): the paths in use (c) and the lock
// held while they change (d).
package Q1

object U_2 {
    @JvmField
    val c: MutableSet<String> = mutableSetOf()

    @JvmField
    val d: Any = Any()
}
