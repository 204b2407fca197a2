// Stand-in for Compose UI's position calculator: maps a packed screen offset to a local one.
package layout

fun interface PositionMapper {
    fun screenToLocal(position: Long): Long
}
