// Stand-in for Compose UI's Path: draws nothing; it counts the contours closed on it.
package androidx.compose.ui.graphics

class Path {
    var closedContours = 0
        private set

    fun close() {
        closedContours++
    }
}
