// Stand-in for Compose UI's Placeable: a measured child's size, and the position it was last placed at.
package app.measure

class Placeable(val width: Int, val height: Int) {
    var x = 0
        private set
    var y = 0
        private set

    fun place(x: Int, y: Int) {
        this.x = x
        this.y = y
    }
}
