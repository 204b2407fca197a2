// Stand-in for Compose UI's ImageVector: an icon known by its name; it holds no paths.
package androidx.compose.ui.graphics.vector

class ImageVector(val name: String) {
    override fun toString() = name
}
