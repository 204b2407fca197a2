// Stand-in for the receiver of a Compose shape's outline builder: the path the outline is built on.
package app.draw

import androidx.compose.ui.graphics.Path

class OutlineBuilder(val path: Path)
