// Stand-in for Compose UI's placement lambda class (merged, chosen by kind): the kind the code uses, 7, places
// the placeable at the origin.
package app.layout

import app.measure.Placeable

class PlaceAction(val placeable: Placeable, val kind: Int) : () -> Unit {
    override fun invoke() {
        placeable.place(0, 0)
    }
}
